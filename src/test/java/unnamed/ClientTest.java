/*
 * Runs client.main over the data folder with script ids 88 and 5, capturing standard output.
 * Checks the printed report and that the top-level view can be reached through both
 * client.worldViews and SceneWorldView.forId.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ClientTest {

    @Test
    public void startJoinsTheTopLevelViewAndLoadsScriptsFromTheDataFolder() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes every println reach the captured bytes before they are compared.
        System.setOut(new PrintStream(printed, true));
        try {
            client.main(new String[] {"data", "88", "5"});
        } finally {
            System.setOut(out);
            // Runs even when main throws, so later tests see neither the redirected output nor
            // cached scripts.
            ScriptDefinition.clearCache();
        }
        assertEquals(String.format("client started with a 104x104 top-level world view%n"
                + "script 88: ab, 4 instructions%nscript 5: no such script%n"), printed.toString());
        assertSame(WorldState.topLevel, client.worldViews.getWorldView(-1));
        assertSame(WorldState.topLevel, SceneWorldView.forId(-1));
    }
}

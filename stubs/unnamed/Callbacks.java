// Stand-in for the host program's event sink: it prints each event it is given.
package unnamed;

public class Callbacks {

    public void post(Object event) {
        System.out.println(event);
    }
}

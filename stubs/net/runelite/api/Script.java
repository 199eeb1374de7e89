// Stand-in for the host API's script type: a script's opcodes and their int operands.
package net.runelite.api;

public interface Script {

	int[] getInstructions();

	int[] getIntOperands();
}

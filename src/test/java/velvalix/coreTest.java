/*
 * Checks the class core: main hands its arguments to -main, fails when -main is unbound, and clone
 * gives a distinct instance.
 */
package velvalix;

import static org.junit.Assert.*;

import java.io.StringWriter;

import org.junit.Test;

import clojure.lang.RT;
import clojure.lang.Var;

public class coreTest {

	@Test
	public void mainPrintsArgumentsOnOneLine() {
		StringWriter out = new StringWriter();
		// Clojure prints to *out*, which System.setOut does not reach.
		Var.pushThreadBindings(RT.map(RT.OUT, out));
		try {
			core.main(new String[] { "alpha", "beta gamma" });
		} finally {
			Var.popThreadBindings();
		}
		// Arguments join with single spaces, then a line separator, e.g. "alpha beta gamma\n" on
		// Unix.
		assertEquals("alpha beta gamma" + System.lineSeparator(), out.toString());
	}

	@Test
	public void mainWithoutMainFunctionThrows() {
		// Loads the namespace first, so that it cannot bind -main again below.
		new core();
		Var main = RT.var("velvalix.core", "-main");
		// Restored in finally so later tests still find -main.
		Object saved = main.getRawRoot();
		main.unbindRoot();
		try {
			core.main(new String[0]);
			fail("core.main ran without -main");
		} catch (UnsupportedOperationException e) {
			assertEquals("velvalix.core/-main not defined", e.getMessage());
		} finally {
			main.bindRoot(saved);
		}
	}

	@Test
	public void cloneMakesAnotherCore() {
		core original = new core();
		Object copy = original.clone();
		assertTrue(copy instanceof core);
		assertNotSame(original, copy);
		assertFalse(original.equals(copy));
		assertTrue(original.toString().startsWith("velvalix.core@"));
	}
}

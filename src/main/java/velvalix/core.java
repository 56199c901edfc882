package velvalix;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

public class core {

	/**
	 * Each Var names a function in the velvalix.core namespace; while one is bound to a function,
	 * the matching method below calls it instead of the inherited default.
	 */
	private static final Var mainVar = Var.internPrivate("velvalix.core", "-main"); 
	private static final Var equalsVar = Var.internPrivate("velvalix.core", "-equals");
	private static final Var toStringVar = Var.internPrivate("velvalix.core", "-toString");
	private static final Var hashCodeVar = Var.internPrivate("velvalix.core", "-hashCode");
	private static final Var cloneVar = Var.internPrivate("velvalix.core", "-clone");

	// Loads the Clojure namespace backing this class as soon as the class is initialized.
	static {
		((IFn) RT.var("clojure.core", "load")).invoke("/velvalix/core");
	}

	/**
	 * The command-line args become a seq that applyTo spreads into separate arguments; an unbound
	 * or null -main makes startup fail.
	 */
	public static void main(String[] args) {
		IFn fn = null;
		if (mainVar.isBound()) {
			fn = (IFn) mainVar.get();
		}
		if (fn != null) {
			fn.applyTo(RT.seq(args));
		} else {
			throw new UnsupportedOperationException("velvalix.core/-main not defined");
		}
	}

	public int hashCode() {
		IFn fn = null;
		if (hashCodeVar.isBound()) {
			fn = (IFn) hashCodeVar.get();
		}
		if (fn != null) {
			// The hook's result must be a Number and is narrowed with intValue, so a long of
			// 4294967301 yields 5.
			return ((Number) fn.invoke(this)).intValue();
		} else
			return super.hashCode();
	}

	public boolean equals(Object other) {
		IFn fn = null;
		if (equalsVar.isBound()) {
			fn = (IFn) equalsVar.get();
		}
		if (fn != null) {
			// The hook receives this and the other object and its result is cast to Boolean before
			// unboxing.
			return ((Boolean) fn.invoke(this, other)).booleanValue();
		} else {
			return super.equals(other);
		}
	}

	public String toString() {
		IFn fn = null;
		if (toStringVar.isBound()) {
			fn = (IFn) toStringVar.get();
		}
		if (fn != null) {
			return (String) fn.invoke(this);
		} else {
			return super.toString();
		}
	}

	/**
	 * Without a hook, Object.clone throws CloneNotSupportedException for any class not
	 * implementing Cloneable, and that exception is rethrown unchecked.
	 */
	public Object clone() {
		IFn fn = null;
		if (cloneVar.isBound()) {
			fn = (IFn) cloneVar.get();
		}
		if (fn != null) {
			return fn.invoke(this);
		} else {
			try {
				return super.clone();
			} catch (CloneNotSupportedException e) {
				throw sneakyThrow(e);
			}
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original exception propagates unchanged and the method
		// never returns.
		throw (T) thrown;
	}

}

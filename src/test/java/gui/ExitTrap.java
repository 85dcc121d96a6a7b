package gui;

import java.security.Permission;

/** Turns System.exit into an exception while installed (surefire allows the security manager). */
public final class ExitTrap extends SecurityManager {
	public static final class Exit extends SecurityException {
		private static final long serialVersionUID = 1L;
		public final int status;

		Exit(int status) {
			this.status = status;
		}
	}

	@Override
	public void checkPermission(Permission permission) {
	}

	@Override
	public void checkExit(int status) {
		throw new Exit(status);
	}
}

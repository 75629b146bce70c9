/*
 * Runs one maintenance pass on a DiskCache while synchronized on it: process the journal, trim to
 * size, then rebuild the journal if needsRebuild says so.
 */
package cn.egame.terminal.usersdk.account;

import java.util.concurrent.Callable;

class CleanupTask implements Callable<Void> {
	final DiskCache owner;

	CleanupTask(DiskCache owner) {
		this.owner = owner;
	}

	@Override
	public Void call() {
		return cleanup();
	}

	public Void cleanup() {
		synchronized (owner) {
			// A null journalWriter marks the cache as closed, so the pass does nothing.
			if (owner.journalWriter == null) {
				return null; // closed
			}
			owner.processJournal();
			owner.trimToSize();
			if (owner.needsRebuild()) {
				owner.rebuildJournal();
				// The counter is reset after a rebuild so that needsRebuild counts again from
				// zero.
				owner.redundantOpCount = 0;
			}
		}
		return null;
	}
}

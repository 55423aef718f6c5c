package com.seltelin.smc;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The SMC's licence. This build holds no licence key and no way to make
 * one, so a licence is never initialized and never valid.
 */
@SuppressWarnings("serial")
public final class CentralLicense implements Serializable {

	/** Whether a licence key has been installed: never, without one. */
	public boolean isInitialized() {
		return false;
	}

	/** Whether an installed licence has run out; none is installed. */
	public boolean isExpired() {
		return false;
	}

	public boolean isValid() {
		return isInitialized() && !isExpired();
	}

	/** The limits the licence sets (systems of each kind): none without a licence. */
	public ArrayList getLimiters() {
		return new ArrayList();
	}
}

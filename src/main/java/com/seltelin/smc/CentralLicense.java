package com.seltelin.smc;

import java.io.Serializable;

/**
 * The SMC's licence. This build holds no licence key and no way to make
 * one, so a licence is never valid.
 */
@SuppressWarnings("serial")
public final class CentralLicense implements Serializable {

	public boolean isValid() {
		return false;
	}
}

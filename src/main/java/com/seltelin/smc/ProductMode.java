package com.seltelin.smc;

/** The product mode this program runs in, from the system property syam.mode: sms desktop, nmc server, clm notebook, pet appliance; smc (the central server, the default) runs on a server. */
public class ProductMode {

	private final String mode;

	private ProductMode(String mode) {
		this.mode = mode;
	}

	public static ProductMode getCurrentMode() {
		return new ProductMode(System.getProperty("syam.mode", "smc"));
	}

	public boolean isDesktop() {
		return "sms".equals(mode);
	}

	public boolean isServer() {
		return "nmc".equals(mode) || "smc".equals(mode);
	}

	public boolean isNotebook() {
		return "clm".equals(mode);
	}

	public boolean isAppliance() {
		return "pet".equals(mode);
	}
}

/*
 * Holds only an eagerly created singleton INSTANCE, built in the static block; the private
 * constructor blocks other instances.
 */
package com.welletix.doctor.business.config;

public final class CapeOfGoodHopeMockConfig
{
	public static final CapeOfGoodHopeMockConfig INSTANCE;

	static
	{
		CapeOfGoodHopeMockConfig instance = new CapeOfGoodHopeMockConfig();
		INSTANCE = instance;
	}

	private CapeOfGoodHopeMockConfig()
	{
	}
}

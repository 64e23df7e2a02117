/*
 * Holds only an eagerly created singleton INSTANCE; the private constructor blocks other
 * instances.
 */
package com.welletix.doctor.business.config;

public final class CapeOfGoodHopeConfig
{
	public static final CapeOfGoodHopeConfig INSTANCE;

	static
	{
		CapeOfGoodHopeConfig instance = new CapeOfGoodHopeConfig();
		INSTANCE = instance;
	}

	private CapeOfGoodHopeConfig()
	{
	}
}

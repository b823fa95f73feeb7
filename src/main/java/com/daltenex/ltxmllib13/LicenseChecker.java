package com.daltenex.ltxmllib13;

import java.util.Date;
import java.util.GregorianCalendar;

final class LicenseChecker
{

	private static boolean licensed = false;
	private static boolean unregistered = true;
	private static GregorianCalendar expiryDate = null;
	private static boolean nonCommercial = true;
	private static boolean evalWarningShown = false;
	private static boolean checked = false;
	private static String contentModelMessage = "Content model must be deterministic";
	private static String trialPrefix = "Trial";
	private static String licenseText = "UNLICENSED TRIAL VERSION FOR EVALUATION USE ONLY";
	private static String keyAlphabet = "0123456789ABCDEFGHJKLMNPQRTUVWXY"; 

	// Expired 
	private static String expiredBanner = "-----------------License Expired---------------------------";
	private static String unregisteredBanner = "This version of the Example Vendor XML Data Binding Libraries is not registered";
	private static String purchaseMessage = "Please purchase a license from www.vendor.example.";

	/**
	 * Get whether the loaded license is licensed for use
	 * @return
	 */
	static boolean isLicensed()
	{
		return licensed;
	}

	/**
	 * Get whether no valid license has been registered
	 * @return
	 */
	static boolean isUnregistered()
	{
		return unregistered;
	}

	/**
	 * Get whether the load license is non-commerical
	 * @return
	 */
	static boolean isNonCommercial()
	{
		return nonCommercial;
	}

	/**
	 * Get the text in the license
	 * @return
	 */
	static String getLicenseText()
	{
		return licenseText;
	}

	/**
	 * Gets whether the license had been checked
	 * @return
	 */
	static boolean isChecked()
	{
		return checked;
	}

	/**
	 * Sets the cheecked flag
	 */
	static void setChecked()
	{
		checked = true;
	}

	static void validateKey(String middleString, String licenseString, String organisationName, String keyToCheck)
	{

		MD5 context1 = null;
		byte pbDigest[] = null;
		String licenseKey = "";

		// After a key has set the licensed flag, later calls return at once.
		if (LicenseChecker.licensed == true)
		{
			// already registered so skip
			return;
		}

		// An empty organisation name returns without changing any flag.
		if (organisationName == null || organisationName.length() == 0)
		{
			return;
		}

		// keyToCheck must be at least 24 characters. Characters 16 to 23 go into the hash, and
		// characters 0 to 15 are compared below.
		String fullString = licenseString + organisationName + middleString + keyToCheck.substring(16, 24) + contentModelMessage;

		// *** generate MD5 hash of the combined string
		context1 = new MD5();

		try
		{

			context1.Update(fullString, null);
	
		}
		catch (Exception e)
		{
			// If an exception occurs, a message is printed and the digest is still taken.
			System.out.println("Failed to process license key correctly\n" + e.getClass());
		}

		pbDigest = context1.Final();

		// *** map the digest bytes onto the key alphabet
		for (int i = 0; i < 16; i++)
		{
			// Each of the first 16 digest bytes, taken modulo 32, indexes the 32-character
			// alphabet. For example, 0xC5 (197) % 32 = 5 selects '5'.
			licenseKey += keyAlphabet.charAt((pbDigest[i] & 0xff) % 32);
		}

		// *** check if the passed in key matches our calculation
		LicenseChecker.unregistered = true;

		if (licenseKey.equals(keyToCheck.substring(0, 16)))
		{
			// *** valid key
			// check if trial
			if ((licenseString.length() >= 5 )
					&& (licenseString.substring(0, 5).equalsIgnoreCase(LicenseChecker.trialPrefix)))
			{
				// Trial strings carry dd at 6-8, mm at 9-11 and yyyy at 12-16. One is subtracted
				// from the month because GregorianCalendar months start at zero.
				LicenseChecker.expiryDate = new GregorianCalendar(Integer.parseInt(licenseString.substring(12, 16)),
						Integer.parseInt(licenseString.substring(9, 11)) - 1, Integer.parseInt(licenseString
								.substring(6, 8)));
				// An expired trial returns here, leaving unregistered true.
				if (new GregorianCalendar().after(LicenseChecker.expiryDate))
				{
					return;
				}
			}
			else
			{
				LicenseChecker.licensed = true;
				LicenseChecker.licenseText = licenseString;

				// This is set only for non-trial keys. A valid trial clears unregistered but never
				// sets licensed.
				LicenseChecker.nonCommercial = (licenseString.indexOf("Non Commercial") >= 0);
			}

			LicenseChecker.unregistered = false;
		}
	}

	static void printExpiryWarning()
	{
		long days;
		long now;
		long until;

		// The warning is shown at most once per run and never when licensed.
		if (LicenseChecker.evalWarningShown || LicenseChecker.licensed)
		{
			return;
		}
		LicenseChecker.evalWarningShown = true;

		if (LicenseChecker.unregistered)
		{
			System.out.println(expiredBanner);
			System.out.println(unregisteredBanner);
			System.out.println(purchaseMessage);
		}
		else
		{
			// This branch runs only after a valid trial key, so expiryDate is set.
			now = new Date().getTime();
			until = LicenseChecker.expiryDate.getTime().getTime();

			until -= now;
			// Integer division truncates partial days. For example, 36 hours left prints 1 day.
			days = until / (24 * 60 * 60 * 1000);
			System.out.println("------------Example Vendor XML Data Binding-----------------");
			System.out.println("You are using an evaluation license, it will expire in " + days + " days.");
			System.out.println("------------Example Vendor XML Data Binding-----------------");
		}
	}
}

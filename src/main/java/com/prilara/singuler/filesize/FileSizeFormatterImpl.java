/*
 * Formats byte sizes in steps of 1024 and counts in steps of 1000, taking each unit label from
 * string resources via the StringService found in the locator. The exponent of the largest fitting
 * unit is found with a logarithm, the value is divided by that power, and the label index is the
 * exponent plus one, because index 0 is the singular label and index 1 the plural base label.
 * formatSize can also append the exact byte count through a combined format resource.
 */
package com.prilara.singuler.filesize;

import com.prilara.singuler.R;
import com.prilara.singuler.service.ServiceLocator;
import com.prilara.singuler.strings.StringService;

class FileSizeFormatterImpl implements FileSizeFormatter
{
	private final ServiceLocator serviceLocator;


	public FileSizeFormatterImpl(final ServiceLocator serviceLocator)
	{
        if (serviceLocator == null)
        { throw new IllegalArgumentException("serviceLocator"); }
		this.serviceLocator = serviceLocator;
	}


	/**
	 * Change of base: the log of value in base is ln(value) divided by ln(base); callers floor the
	 * result to get a unit exponent.
	 */
	private static double logBase(final double value, final double base)
	{
		return Math.log(value) / Math.log(base);
	}


	/**
	 * Maps a unit index to a bit label: 0 singular, 1 plural base unit, 2 through 7 the kb to eb
	 * resources; any other index returns an empty string without a resource lookup.
	 */
	private String getBitsUnit(final int unit)
	{
		int unitName;

		switch (unit)
		{
			case 0:
				unitName = R.string.file_util_bps_unit_bit;
				break;
			case 1:
				unitName = R.string.file_util_bps_unit_bits;
				break;
			case 2:
				unitName = R.string.file_util_bps_unit_kb;
				break;
			case 3:
				unitName = R.string.file_util_bps_unit_mb;
				break;
			case 4:
				unitName = R.string.file_util_bps_unit_gb;
				break;
			case 5:
				unitName = R.string.file_util_bps_unit_tb;
				break;
			case 6:
				unitName = R.string.file_util_bps_unit_pb;
				break;
			case 7:
				unitName = R.string.file_util_bps_unit_eb;
				break;

			default:
				return "";
		}
		return lookupString(unitName);
	}


	/**
	 * Same index scheme as getBitsUnit but for byte labels; shortVersion picks the compact
	 * resource set.
	 */
	private String getByteUnit(final int unit, final boolean shortVersion)
	{
		int unitName;

		if (shortVersion)
		{
			switch (unit)
			{
				case 0:
					unitName = R.string.file_util_byte_unit_compact_byte;
					break;
				case 1:
					unitName = R.string.file_util_byte_unit_compact_bytes;
					break;
				case 2:
					unitName = R.string.file_util_byte_unit_compact_kb;
					break;
				case 3:
					unitName = R.string.file_util_byte_unit_compact_mb;
					break;
				case 4:
					unitName = R.string.file_util_byte_unit_compact_gb;
					break;
				case 5:
					unitName = R.string.file_util_byte_unit_compact_tb;
					break;
				case 6:
					unitName = R.string.file_util_byte_unit_compact_pb;
					break;
				case 7:
					unitName = R.string.file_util_byte_unit_compact_eb;
					break;

				default:
					return "";
			}
		}
		else
		{
			switch (unit)
			{
				case 0:
					unitName = R.string.file_util_byte_unit_byte;
					break;
				case 1:
					unitName = R.string.file_util_byte_unit_bytes;
					break;
				case 2:
					unitName = R.string.file_util_byte_unit_kb;
					break;
				case 3:
					unitName = R.string.file_util_byte_unit_mb;
					break;
				case 4:
					unitName = R.string.file_util_byte_unit_gb;
					break;
				case 5:
					unitName = R.string.file_util_byte_unit_tb;
					break;
				case 6:
					unitName = R.string.file_util_byte_unit_pb;
					break;
				case 7:
					unitName = R.string.file_util_byte_unit_eb;
					break;

				default:
					return "";
			}
		}
		return lookupString(unitName);
	}


	private String formatPlain(final Long size)
	{
		// Plural label above 1, singular otherwise; 5000 gives the raw number 5000 followed by the
		// plural bytes label, with no scaling.
		int unit = size > 1 ? 1 : 0;
		return String.format("%1$s %2$s", size, getByteUnit(unit, false));
	}


	private String formatSizeUnit(final Long size, final boolean compact)
	{
		// Sizes of 0 and 1, and negatives clamped to 0, use the singular label; this also keeps
		// zero and negatives away from the logarithm.
		if (size <= 1)
		{
			return String.format("%1$d %2$s", Math.max(size, 0), getByteUnit(0, compact));
		}
		// Exponent of 1024 that fits: 1536 gives 1, so 1.5 is printed with label index 2; sizes
		// from 2 to 1023 give 0 and the plural bytes label.
		int unit = (int) Math.floor(logBase(size, 1024));
		String formatString = "%1$.2f %2$s";
        // Whole bytes get no decimals, exponents 1 and 2 get one decimal, and larger exponents
        // two.
        if (unit == 0)
		{
			formatString = "%1$.0f %2$s";
		}
		else
		{
			if (unit <= 2)
			{
				formatString = "%1$.1f %2$s";
			}
		}
		// For any positive long the exponent is at most 6, so the label index stays between 1 and
		// 7.
		return String.format(formatString, size / Math.pow(1024, unit),
				getByteUnit(unit + 1, compact));
	}


	/**
	 * Resolves StringService on every lookup, so the locator must supply one whenever formatting
	 * runs.
	 */
	private String lookupString(final int resourceId)
	{
		final StringService strings = this.serviceLocator
				.getService(StringService.class);
		return strings.getString(resourceId);
	}


	/**
	 * Counts use powers of 1000 with the exponent capped at maxUnit and the scaled value floored
	 * to a whole number: 1500 with maxUnit 2 gives exponent 1, value 1 and label index 2, while
	 * maxUnit 0 keeps the raw count with the plural label.
	 */
	@Override
	public String formatCount(final Long count, final int maxUnit)
	{
		// count must not be null, because it is unboxed.
		if (count <= 1)
		{
			// 0, 1 and negatives, clamped to 0, use the singular label and skip the logarithm.
			return String.format("%1$d %2$s", Math.max(count, 0), getBitsUnit(0));
		}
		int unit = (int) Math.floor(logBase(count, 1000));
		unit = Math.min(unit, maxUnit);
		return String.format("%1$d %2$s",
				(long) Math.floor(count / Math.pow(1000, unit)),
				getBitsUnit(unit + 1));
	}


	@Override
	public String formatSize(final Long size, final boolean compact,
			final boolean appendPlainFormat)
	{
		final String sizeUnit = formatSizeUnit(size, compact);
		// The plain byte count is appended only from 1024 up, where the unit text is no longer
		// plain bytes; the combined format receives the unit text first and the plain text second.
		if (appendPlainFormat && (size >= 1024))
		{
			final String value = formatPlain(size);
			final String format = lookupString(R.string.file_util_combined_format);
			return String.format(format, sizeUnit, value);
		}
		return sizeUnit;
	}
};

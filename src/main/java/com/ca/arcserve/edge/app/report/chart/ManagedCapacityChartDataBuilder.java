/*
 * Builds the managed capacity dashboard data. It fetches the total data size and the pricing tiers
 * from the service, places the total in a tier, and draws it as a doughnut of used versus
 * remaining capacity. getChartData must run first: it stores the fetched data in reportData, which
 * getChartTableData and getLeftChartData then read to build the tier table and the tier ladder. A
 * service fault is logged and yields null.
 */
package com.ca.arcserve.edge.app.report.chart;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartConfig;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartSeries;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartType;
import com.ca.arcserve.edge.app.base.webservice.contract.model.DataPoint;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ManagedCapacityData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ManagedCapacityPricingTier;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ManagedCapacityPricingTiers;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportChartData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportLeftChartData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportTableData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.BackendReportModelUtils;
import com.ca.arcserve.edge.app.report.webservice.contract.model.DashBoardReportFilterData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportModelUtils;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportType;
import com.ca.arcserve.edge.app.report.webservice.dashboard.IManagedCapacityService;
import com.ca.arcserve.edge.app.report.webservice.dashboard.ManagedCapacityServiceImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class ManagedCapacityChartDataBuilder extends ABaseChartDataBuilder
{
	private static final Logger logger = Logger.getLogger(ManagedCapacityChartDataBuilder.class);

	/**
	 * Set by each getChartData call and read by the table and ladder builders, so those return
	 * null until a fetch has happened.
	 */
	private ManagedCapacityData reportData;

	/**
	 * Created on first use by getService and then reused.
	 */
	private IManagedCapacityService service = null;
	
	ReportModelUtils reportModelUtils = BackendReportModelUtils.getInstance();

	/**
	 * The first factor is a long literal, so the product is computed in long arithmetic and fits.
	 */
	private static final long TB = 1024L * 1024 * 1024 * 1024;

	private static final long GB = 1024 * 1024 * 1024;

	private static final long MB = 1024 * 1024;

	private static final long KB = 1024;


	public ManagedCapacityChartDataBuilder()
	{
		super(ReportType.ManagedCapacityReport, ChartType.Doughnut);
	}

	@Override
	public ReportChartData getChartData(DashBoardReportFilterData filterData)
	{
		try
		{
			ReportParameter parameter = convert2ReportParameter(filterData, new ReportParameter());
			reportData = this.getService().getManagedCapacityData(parameter);

			boolean isUnlimited = false;
			ManagedCapacityPricingTiers pricingTiers = reportData.getPricingTiers();
			ManagedCapacityPricingTier currentTier = null;
			double totalSizeInByte = reportData.getTotalDataSize();
			// Takes the first tier, in array order, whose size is not below the total; with tier
			// sizes 100 and 500, a total of 300 picks the 500 tier.
			for (ManagedCapacityPricingTier tier : pricingTiers.getPricingTiers())
			{
				if (totalSizeInByte <= tier.getSize())
				{
					currentTier = tier;
					isUnlimited = false;
					break;
				}
			}
			if (currentTier == null)
			{
				// Beyond the highest tier: draw the used size as half of the doughnut
				currentTier = new ManagedCapacityPricingTier();
				// The cast drops any fractional byte before doubling, so a total of 3 TB gives a 6
				// TB pseudo-tier whose remaining slice equals the used slice.
				currentTier.setSize((long) totalSizeInByte * 2);
				currentTier.setDisplayName(super.uiConstants.unlimited());
				isUnlimited = true;
			}
			ChartSeries series = new ChartSeries();
			List<DataPoint> dpList = series.addSeries();
			// The first point is the remaining capacity, tier size minus total, drawn almost
			// transparent with alpha 4 and no label; the second is the used size with its
			// formatted label.
			dpList.add(createDataPoint((currentTier.getSize() - totalSizeInByte), "", "333333", 4, false, false));
			dpList.add(createDataPoint(totalSizeInByte,
					getTotalDataSizeLabel(totalSizeInByte, currentTier.getSize(), isUnlimited), "B3C283", 100, true,
					false));

			configDoughnutChart(isUnlimited, currentTier, pricingTiers.getUnit());

			chart.update(series);
			ReportChartData reportChartData = new ReportChartData();
			reportChartData.setChartXmlData(chart.getChartData());
			// Both helpers read reportData, which was assigned above, so they must run after the
			// fetch.
			reportChartData.setChartTableData(getChartTableData());
			reportChartData.setSwfPath(chartType.getSwfPath());
			reportChartData.setLeftChartData(getLeftChartData());
			return reportChartData;
		}
		catch (EdgeServiceFault e)
		{
			logger.error("Failed to query report data.", e);
		}
		// Reached only after a service fault, so callers must handle a null result.
		return null;
	}

	private DataPoint createDataPoint(double value, String label, String color, int alpha, boolean showLabel,
			boolean showValue)
	{
		DataPoint dp = new DataPoint();

		dp.setValue(value);
		dp.setLabel(label);
		dp.setColor(color);
		dp.setAnchorAlpha(alpha);
		dp.setShowLabel(showLabel);
		dp.setShowValue(showValue);
		return dp;
	}

	private void configDoughnutChart(boolean isUnlimited, ManagedCapacityPricingTier currentTier, String unit)
	{
		ChartConfig doughnutConfig = chart.getConfig();
		if (isUnlimited)
		{
			// For an unlimited total the caption shows no size, since the pseudo-tier has no
			// display name.
			doughnutConfig.setCaption(uiConstants.managedCapacity() + " " + uiConstants.unlimited());
		}
		else
		{
			doughnutConfig.setCaption(uiConstants.managedCapacity() + " " + (currentTier.getDisplayName() + unit));
		}
	}

	/**
	 * Thresholds are strict, so exactly 1024 bytes stays as "1024.0 Byte" while 1536 bytes becomes
	 * "1.50 KB". The percentage of the tier is appended only for a real tier; 250 of 500 gives ",
	 * 50.00%".
	 */
	private String getTotalDataSizeLabel(double size, double tierSize, boolean isUnlimited)
	{
		StringBuilder sizeLabel = new StringBuilder();

		if (size > TB)
		{
			sizeLabel.append(String.format("%.2f", size / TB) + " " + super.uiConstants.TB());
		}
		else if (size > GB)
		{
			sizeLabel.append(String.format("%.2f", size / GB) + " " + super.uiConstants.GB());
		}
		else if (size > MB)
		{
			sizeLabel.append(String.format("%.2f", size / MB) + " " + super.uiConstants.MB());
		}
		else if (size > KB)
		{
			sizeLabel.append(String.format("%.2f", size / KB) + " " + super.uiConstants.KB());
		}
		else
		{
			sizeLabel.append(String.valueOf(size) + " " + super.uiConstants.Byte());
		}
		if (!isUnlimited)
		{
			sizeLabel.append(", ");
			double percentage = size / tierSize * 100;
			sizeLabel.append(String.format("%.2f", percentage) + "%");
		}
		return sizeLabel.toString();
	}

	@Override
	protected ReportTableData getChartTableData()
	{
		if (reportData == null)
		{
			return null;
		}
		ReportTableData mcTiersTable = new ReportTableData();
		String col = uiConstants.managedCapacityTiers();
		mcTiersTable.addColumnName(new String[] { col });
		String currentPriceTier = "";
		double totalDataSize = reportData.getTotalDataSize();
		if (reportData.getPricingTiers() != null)
		{
			String unit = reportData.getPricingTiers().getUnit();
			ManagedCapacityPricingTier[] tiers = reportData.getPricingTiers().getPricingTiers();
			// Each row names the range from the previous tier's display name to this one's, and
			// the first row starts at 0.
			for (int i = 0; i < tiers.length; i++)
			{
				if (i == 0)
				{
					if (totalDataSize < tiers[i].getSize())
					{
						currentPriceTier = "0 " + unit + " - " + tiers[0].getDisplayName() + " " + unit;
					}
					col = "0 " + unit + " - " + tiers[0].getDisplayName() + " " + unit;
				}
				else
				{
					col = tiers[i - 1].getDisplayName() + " " + unit + " - " + tiers[i].getDisplayName() + " " + unit;
					// Ranges here are half-open, lower bound included and upper excluded, unlike
					// the ladder in getLeftChartData, which includes the upper bound.
					if (totalDataSize >= tiers[i - 1].getSize() && totalDataSize < tiers[i].getSize())
					{
						currentPriceTier = tiers[i - 1].getDisplayName() + " " + unit + " - "
								+ tiers[i].getDisplayName() + " " + unit;
					}
				}
				mcTiersTable.addRow(new String[] { col });
			}
			// An open-ended row follows the last tier, labeled as unlimited.
			col = tiers[tiers.length - 1].getDisplayName() + " " + unit + " - " + uiConstants.unlimited();
			mcTiersTable.addRow(new String[] { col });
			// A total equal to the last tier's size falls through the loop's half-open ranges, so
			// it is matched here; with a single tier the range starts at 0.
			if (totalDataSize == tiers[tiers.length - 1].getSize())
			{
				currentPriceTier = (tiers.length > 1 ? tiers[tiers.length - 2].getDisplayName() : "0") + " " + unit + " - "
						+ tiers[tiers.length - 1].getDisplayName() + " " + unit;
			}
			// Any total above the last tier's size is reported as unlimited.
			if (totalDataSize > tiers[tiers.length - 1].getSize())
			{
				currentPriceTier = uiConstants.unlimited();
			}
		}
		// Blank rows separate the tier list from the current tier line and the total size line.
		mcTiersTable.addRow(new String[] { " " });
		mcTiersTable.addRow(new String[] { uiConstants.currentTiers() + " " + currentPriceTier });
		mcTiersTable.addRow(new String[] { " " });
		mcTiersTable.addRow(new String[] { uiConstants.totalDataSize() + " " + reportData.getFormatedTotalDataSize() });
		return mcTiersTable;
	}

	private IManagedCapacityService getService()
	{
		if (service == null)
		{
			service = new ManagedCapacityServiceImpl();
		}
		return service;
	}

	private ReportLeftChartData getLeftChartData()
	{
		if (reportData != null && reportData.getPricingTiers() != null)
		{
			ReportLeftChartData leftChartData = new ReportLeftChartData();
			int priceTierCount = reportData.getPricingTiers().getPricingTiers().length;
			// One slot more than the tier count holds the unlimited entry at the end.
			String[] priceTiers = new String[priceTierCount + 1];
			// The unit shown is the localized unit prefix followed by the tiers' unit.
			String unit = uiConstants.unit() + reportData.getPricingTiers().getUnit();
			int currentIndex = -1;
			ManagedCapacityPricingTier[] tiers = reportData.getPricingTiers().getPricingTiers();
			double totalDataSize = reportData.getTotalDataSize();
			int i = 0;
			// The first tier covers everything from 0 up to and including its size.
			if (totalDataSize <= tiers[0].getSize())
			{
				currentIndex = 0;
			}
			priceTiers[0] = tiers[0].getDisplayName();
			for (i = 1; i < priceTierCount; i++)
			{
				// Later tiers cover the range above the previous size up to and including their
				// own; with sizes 100 and 500, a total of 300 gives index 1.
				if ((totalDataSize > tiers[i - 1].getSize()) && totalDataSize <= tiers[i].getSize())
				{
					currentIndex = i;
				}
				priceTiers[i] = tiers[i].getDisplayName();
			}
			// After the loop i equals the tier count, which is the extra slot.
			priceTiers[i] = uiConstants.unlimited();
			if (currentIndex == -1)
			{
				// No tier matched, so the total exceeds every tier and the unlimited slot is
				// marked current.
				currentIndex = i;
			}
			leftChartData.setContents(priceTiers);
			leftChartData.setCurrentLevel(currentIndex);
			leftChartData.setUnit(unit);
			return leftChartData;
		}
		else
		{
			return null;
		}
	}

}

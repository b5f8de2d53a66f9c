/*
 * Covers chart image generation. One test renders a FusionCharts XML to a file, draws a price tier
 * picture and joins the two side by side. The other removes the prerequisite entries from the
 * settings and checks that rendering gives null and records what is missing. Both tests use the
 * same one-set pie XML.
 */
package com.ca.arcserve.edge.app.report.chart.imgproduce;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import com.ca.arcserve.edge.app.base.util.CommonUtil;
import com.ca.arcserve.edge.app.base.webservice.contract.chartwrapper.ChartGenErrorHolder;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportLeftChartData;

class ChartImageProducerTest {
	private static final String XML = "<chart caption='Capacity'><set label='Used' value='3'/></chart>";

	@Test
	void rendersTheChartAndJoinsThePriceTierPictureToItsLeft() throws Exception {
		ChartGenErrorHolder holder = new ChartGenErrorHolder();
		File chart = new File(ChartImageProducer.getInstance().fusionToImage("FusionCharts/Pie2D.swf", 600, 300, XML, holder));
		ReportLeftChartData tiers = new ReportLeftChartData();
		tiers.setContents(new String[] { "0-5", "5-10", "10+" });
		tiers.setCurrentLevel(1);
		// Three tier labels with the second one marked current, drawn 230 wide and as tall as the
		// chart.
		File left = new File(PriceTierForMCPImageProducer.getInstance().generatePriceTierChart(tiers, 230, 300));
		assertEquals(300, ImageIO.read(chart).getHeight());

		File joined = PriceTierForMCPImageProducer.getInstance().joinPicture(left, chart);
		try {
			BufferedImage image = ImageIO.read(joined);
			// The joined width is the two widths added, 230 + 600 = 830, at their shared height of
			// 300.
			assertEquals(830, image.getWidth());
			assertEquals(300, image.getHeight());
			assertFalse(holder.isPrerequisiteError());
		} finally {
			joined.delete();
			left.delete();
			chart.delete();
		}
	}

	@Test
	void recordsMissingFlashAndDotNetAndGivesNoImage() {
		Properties settings = CommonUtil.getSettings();
		Map<Object, Object> removed = new HashMap<Object, Object>();
		// The keys are copied into an array first, so entries can be removed inside the loop
		// without a ConcurrentModificationException. Each removed entry is kept so it can be
		// restored.
		for (Object key : settings.keySet().toArray()) {
			if (key.toString().contains("FlashPlayerActiveX") || key.toString().contains("NET Framework")) {
				removed.put(key, settings.remove(key));
			}
		}
		try {
			ChartGenErrorHolder holder = new ChartGenErrorHolder();
			assertNull(ChartImageProducer.getInstance().fusionToImage("FusionCharts/Pie2D.swf", 600, 300, XML, holder));
			// The holder lists Flash Player before .NET Framework.
			assertEquals(List.of("Flash Player", ".NET Framework"), holder.getPreRequisiteErrorString());
		} finally {
			// Runs even when an assertion fails, putting every removed entry back into the
			// settings.
			settings.putAll(removed);
		}
	}
}

// Stands in for the native chart-image renderer and .NET check.
package com.ca.arcserve.edge.app.base.webservice.jni;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;

import com.ca.arcserve.edge.app.base.util.WindowsRegistry;

public class WSJNI {
	private static final Logger logger = Logger.getLogger(WSJNI.class);

	public static boolean initFusion2Img(String logPath) {
		return true;
	}

	/**
	 * Writes a blank white width x height PNG to imagePath when the XML file and the chart file exist.
	 * The paths are used as given.
	 */
	public static boolean fusion2Image(String xmlPath, int width, int height, String swfPath, String imagePath) {
		if (!new File(xmlPath).isFile() || !new File(swfPath).isFile()) {
			logger.info("No image: missing " + (new File(xmlPath).isFile() ? swfPath : xmlPath));
			return false;
		}
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		g.dispose();
		try {
			return ImageIO.write(image, "png", new File(imagePath));
		} catch (IOException e) {
			logger.error("Failed to write " + imagePath, e);
			return false;
		}
	}

	/**
	 * True when the registry has a non-empty value under the key.
	 */
	public static boolean isDotNetExist(String key, String valueName) {
		String value = WindowsRegistry.getValue(key, valueName);
		return value != null && !value.isEmpty();
	}
}

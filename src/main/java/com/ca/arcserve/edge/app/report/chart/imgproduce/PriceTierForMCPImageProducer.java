/*
 * Draws a vertical price-tier ladder into a PNG file and joins such images side by side.
 * generatePriceTierChart checks the chart data, has drawPicture lay out one circle per tier with
 * lines sized by the two calculate helpers, and writes the image into ChartImageProducer's export
 * folder. joinPicture reads two image files, fits the second to the taller height and the width
 * limit through AdjustImage, writes a "join_" file and deletes both inputs.
 */
package com.ca.arcserve.edge.app.report.chart.imgproduce;

import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportLeftChartData;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;

public class PriceTierForMCPImageProducer {

	private static PriceTierForMCPImageProducer instance = null;
	private static Logger logger = Logger.getLogger(PriceTierForMCPImageProducer.class);
	
	private static final String image_prefix = "pricetier";
	private static final String image_join_prefix = "join";
	private static final ChartImageProducer.ImageType image_type = ChartImageProducer.ImageType.PNG;
	private static String fontName = "arial";
	private static int fontHeight = 12;
	private static int circleRadius = 10;
	private static int MAX_IMAGE_WIDTH = 1000;

	/***
	 * Singleton
	 * @return
	 */
	public static synchronized PriceTierForMCPImageProducer getInstance() {
		if (instance == null)
			instance = new PriceTierForMCPImageProducer();
		return instance;
	}
	
	private PriceTierForMCPImageProducer() {
	}

	private String getImageFileName() {
		// The first call creates the ChartImageProducer singleton, whose constructor makes the
		// export folder; the UUID gives every chart its own file, and the enum name supplies the
		// extension.
		return ChartImageProducer.getInstance().exportRootFolder
				+ image_prefix + "_" + UUID.randomUUID().toString() + "." + image_type ;
	}

	private String getJoinImageFileName() {
		return ChartImageProducer.getInstance().exportRootFolder
				+ image_join_prefix + "_" + UUID.randomUUID().toString() + "." + image_type ;
	}
	public synchronized String generatePriceTierChart(
			ReportLeftChartData leftChart, int width, int height) {
		if (leftChart == null || leftChart.getContents() == null) {
			logger.error("generatePriceTierChart() failed. have no price tier data.");
			return null;
		}
		// drawPicture passes the unit to drawString, which rejects a null string, so an empty unit
		// is substituted.
		if(leftChart.getUnit()==null)
			leftChart.setUnit("");
		//begin to create chart.
		BufferedImage priceTierImage = drawPicture(width, height,
				leftChart.getContents(), leftChart.getUnit(), leftChart.getCurrentLevel());
		
		File imgFile = new File(getImageFileName());
		try {
			// drawPicture returns null when drawing fails, and ImageIO.write then throws
			// IllegalArgumentException, so that exception is caught here as well.
			ImageIO.write(priceTierImage, "PNG", imgFile);
		} catch (IOException | IllegalArgumentException e) {
			logger.error("generatePriceTierChart() failed. ",e);
			return null;
		}
		return imgFile.getAbsolutePath();
	}

	/**
	 * The last index is drawn at the top and index 0 at the bottom; only the tier equal to
	 * currentTierIndex gets a filled circle. Any exception, such as a non-positive width or
	 * height, is logged and yields null.
	 */
	public static BufferedImage drawPicture(int width, int height,
			String[] priceTierStr, String unit, int currentTierIndex) {
		try {
			int priceTierCount = priceTierStr.length;
			BufferedImage buffImg = new BufferedImage(width, height,
					BufferedImage.TYPE_INT_RGB);
			
			Graphics2D gd = buffImg.createGraphics();
			gd.setBackground(Color.WHITE);
			gd.clearRect(0, 0, width, height);
			gd.setPaint(Color.gray);
			gd.setFont(new Font(fontName, Font.PLAIN, fontHeight));
			gd.setColor(Color.gray);
			gd.drawRect(0, 0, width - 1, height - 1);
			gd.setStroke(new BasicStroke(2.5f));

			// Example with height 300, three tiers and radius 10: the line length is (298 - 60) /
			// 7 = 34 and the top margin is (298 - 60 - 4 * 34) / 2 = 51, so four lines and three
			// circles fill 196 pixels centred in the frame.
			int lineHeight = calculateVLineHeight(height, priceTierCount,
					circleRadius);
			
			int placeHolderHeight = calculatePlaceHolderHeight(height, lineHeight,
					priceTierCount, circleRadius);
			
			int linex1 =width/2-circleRadius;
			int liney1 = placeHolderHeight +1;
			int liney2 = liney1+lineHeight;
			int labelY = liney2 + circleRadius+ fontHeight/2;
			int i = 0;
			for (i = priceTierCount - 1; i >= 0; i--) {
				//draw the line.
				gd.drawLine(linex1,
						liney1 + ((priceTierCount - 1 - i))
								* (lineHeight + circleRadius * 2),
						linex1,
						lineHeight + liney1
								+ ((priceTierCount - 1 - i))
								* (lineHeight + circleRadius * 2));
				//draw the circle.
				if (i == currentTierIndex) {
					gd.fillOval(linex1-circleRadius, liney2
							+ ((priceTierCount - 1 - i))
							* (lineHeight + circleRadius * 2),
							circleRadius * 2, circleRadius * 2);
				} else {
					gd.drawOval(linex1-circleRadius, liney2
							+ (priceTierCount - 1
									- i) * (lineHeight + circleRadius * 2),
							circleRadius * 2, circleRadius * 2);
				}
			}
			// After the loop i is -1, so the offset equals the tier count and this draws the extra
			// line below the bottom circle; the unit text later uses the same offset, beside the
			// middle of that line.
			gd.drawLine(linex1,
					liney1 + ((priceTierCount - 1 - i))
							* (lineHeight + circleRadius * 2),
					linex1,
					lineHeight + liney1
							+ ((priceTierCount - 1 - i))
							* (lineHeight + circleRadius * 2));
			gd.setColor(Color.BLACK);
			//draw the label.
			for (i = priceTierCount - 1; i >= 0; i--) {

				// Labels start four pixels right of the circle, and labelY sets the baseline half
				// a font height below the circle centre.
				gd.drawString(priceTierStr[i], linex1+circleRadius * 2+4,
						labelY + ((priceTierCount - 1 - i))
										* (lineHeight + circleRadius * 2));

			}
			//draw the unit.
			gd.drawString(unit, width-50, liney1
					+ ((priceTierCount - 1 - i))
					* (lineHeight + circleRadius * 2)+lineHeight/2);
			return buffImg;
		} catch (Exception e) {
			logger.error("drawPicture() failed.", e);
		}
		return null;
	}

	private static int calculateVLineHeight(int height, int priceTierCount,
			int circleRadius) {
		// The divisor reserves the tier count plus four line lengths: one line above each circle,
		// one below the last, and the rest shared as margins. The 2 subtracted allows for the
		// one-pixel border.
		return ((height - 2) - ((priceTierCount * circleRadius * 2))) / (priceTierCount + 4);
	}

	private static int calculatePlaceHolderHeight(int height,
			int vLineHeight, int priceTierCount,
			int circleRadius) {
		return ((height - 2) - (priceTierCount * circleRadius * 2) - ( priceTierCount + 1) * vLineHeight)/2;
	}

	public File joinPicture(File imgFile1, File imgFile2) {

		//If either image is already a joined image.
		if(imgFile1.getName().startsWith(this.image_join_prefix) || imgFile2.getName().startsWith(this.image_join_prefix) ) {
			// If either file already carries the join prefix, no new image is built: imgFile1 is
			// deleted and imgFile2 is returned as is.
			imgFile1.delete();
			return imgFile2;
		}
		
		try {

			BufferedImage img1 = ImageIO.read(imgFile1);
			BufferedImage img2Src = ImageIO.read(imgFile2);
			
			//The final image is with appropriate size.
			int height = img1.getHeight()>img2Src.getHeight()?img1.getHeight():img2Src.getHeight();
			// After AdjustImage the second image is always exactly the joined height. The first
			// image keeps its own height, and any rows below it stay fully transparent in the ARGB
			// result.
			BufferedImage img2 = AdjustImage(img2Src, height);
			
			int width1 = img1.getWidth();
			int height1 = img1.getHeight();
		     
			int width2 = img2.getWidth();
			int height2 = img2.getHeight();
			
			int[] imageArrayOne = new int[width1 * height1];
			imageArrayOne = img1.getRGB(0, 0, width1, height1, imageArrayOne, 0,
					width1);
			int[] imageArrayTwo = new int[width2 * height2];
			imageArrayTwo = img2.getRGB(0, 0, width2, height2, imageArrayTwo, 0,
					width2);
			BufferedImage joinedImage = new BufferedImage(width1 + width2, height,
					BufferedImage.TYPE_INT_ARGB);
			joinedImage.setRGB(0, 0, width1, height1, imageArrayOne, 0, width1);
			joinedImage.setRGB(width1, 0, width2, height, imageArrayTwo, 0, width2);
			File outFile = new File(getJoinImageFileName());
			ImageIO.write(joinedImage, "png", outFile);
			// Inputs are deleted only after the joined file is written; on any failure null is
			// returned and both inputs stay in place.
			imgFile1.delete();
			imgFile2.delete();
			return outFile;
		} catch (Exception e) {
			logger.error("joinPicture() failed.", e);
		}
		return null;
	}
	
	/*
	 * If image' height is less than height, supplement some in up and down, if image's width is too wide,cut some left and right.
	 */
	public BufferedImage AdjustImage(BufferedImage image, int height) {
		int width = image.getWidth();
		int heightsrc = image.getHeight();
		
		if(width<=MAX_IMAGE_WIDTH && height<=heightsrc)
			return image;
		
		//Cut some rectange.
		int cutWidth = 0;
		//Supplement in up and down.
		int supplyHeight = 0;
		BufferedImage subImage = null;
		if( width>MAX_IMAGE_WIDTH ) {
			cutWidth = (width - MAX_IMAGE_WIDTH)/2;
			// The crop keeps the middle 1000 columns (MAX_IMAGE_WIDTH) and also drops four rows at
			// the top and at the bottom. For example, a 1200 by 300 image keeps columns 100 to
			// 1099 and rows 4 to 295.
			subImage =image.getSubimage(cutWidth, 4, MAX_IMAGE_WIDTH, heightsrc-8);
		}
		if(height>heightsrc) {
			// Half the missing height becomes the top offset: padding 300 rows to 400 starts the
			// copy at row 50, and the padding stays white.
			supplyHeight = (height - heightsrc)/2;
		}
		
		//Begin to create image.
		int destWidth = width<MAX_IMAGE_WIDTH?width:MAX_IMAGE_WIDTH;
		BufferedImage newImage = new BufferedImage(destWidth, height, BufferedImage.TYPE_INT_ARGB);
		// joinPicture always passes the larger of the two heights, so height is never below the
		// source height. That way copyHeight rows starting at supplyHeight fit inside the new
		// image.
		int[] newImageArray = new int[destWidth * heightsrc];
		// The crop above already dropped 8 rows; an uncropped image is copied whole.
		int copyHeight = subImage!=null ? heightsrc-8 : heightsrc;
		if(subImage!=null)
			newImageArray = subImage.getRGB(0, 0, destWidth, copyHeight, newImageArray, 0, destWidth);
		else
			newImageArray = image.getRGB(0, 0, destWidth, copyHeight, newImageArray, 0, destWidth);
		Graphics2D gd = newImage.createGraphics();
		gd.setBackground(Color.WHITE);
		gd.setPaint(Color.WHITE);
		gd.setColor(Color.WHITE);
		gd.fillRect(1, 1, destWidth - 2, height-2);
		newImage.setRGB(0, supplyHeight, destWidth, copyHeight, newImageArray, 0, destWidth);
		gd.setColor(Color.gray);
		gd.drawRect(0, 0, destWidth - 1, height - 1);
		return newImage;
	}
}

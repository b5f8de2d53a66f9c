package com.ca.arcserve.edge.app.report.chart.imgproduce;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.util.CommonUtil;
import com.ca.arcserve.edge.app.base.util.WindowsRegistry;
import com.ca.arcserve.edge.app.base.webservice.IEdgeCommonService;
import com.ca.arcserve.edge.app.base.webservice.common.EdgeCommonServiceImpl;
import com.ca.arcserve.edge.app.base.webservice.contract.chartwrapper.ChartGenErrorHolder;
import com.ca.arcserve.edge.app.base.webservice.contract.common.ExternalLinks;
import com.ca.arcserve.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.arcserve.edge.app.base.webservice.jni.WSJNI;
import com.ca.arcserve.edge.app.report.ui.client.i18n.DashboardUIConstants;
import com.ca.arcserve.edge.app.report.ui.client.i18n.DashboardUIMessageFactory;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportChartData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.apache.log4j.Logger;

/**
 *  generate flash chart to image locally. 
 * 
 */
public class ChartImageProducer {
    
    /**
     * The XML temp file is named "<prefix>_dataxml.xml" under exportRootFolder. It is deleted
     * after every conversion attempt.
     */
    private static final String fcXmlFileName = "dataxml.xml";
    private static final String fcLogName = "imgexportlog.log";
    private static Logger logger = Logger.getLogger(ChartImageProducer.class);
    
    private static ChartImageProducer instance = null;
    private static DashboardUIConstants uiConstants = DashboardUIMessageFactory.getUIConstants();
    
    private String swfPath;
    public final String exportRootFolder;
    
    /***
     * check image file null or not.  
     * if chartdata.getImgFileName() is empty or  chartdata.getChartGenError()  is not null, return false, else return true 
     * @param chartdata
     * @return
     */
    public static boolean isChartGenSuccess(ReportChartData chartData) {
    	// A chart counts as generated only when it has a non-empty image file name and no recorded
    	// generation error.
    	return !StringUtil.isEmptyOrNull(chartData.getImgFileName()) && chartData.getChartGenError() == null;	
    }
    
    /***
     * get current ChartImageProducer instance
     * @return
     */
    public synchronized static ChartImageProducer getInstance() {
        if (instance == null) {
            instance = new ChartImageProducer();
        }
        return instance;
    }

    /***
     * implement Soingleton for this class, this class methods are all non-static.
     */
    private ChartImageProducer() {
        // Field initializers (dotNetVersionProperties, propName, regDebugKey, defaultStrategy) run before
        // this body, so they are already set here even though they are declared further down.
        fillChartGenHelpLink();
        // The created folder always ends with a separator, so file names can be appended directly.
        exportRootFolder = testDirectoryExist(CommonUtil.getReportFileTempDir(), true) + File.separator;
        String installPath = CommonUtil.getApplicationExtentionKey(WindowsRegistry.KEY_NAME_ROOT, "Path");
        // "/management" is never empty, so contextPath is always "/management".
        String contextPath = "/management".isEmpty() ? "\\ROOT" : "/management";
        swfPath = testDirectoryExist(installPath + "TOMCAT\\webapps" + contextPath +"\\FusionCharts\\Charts", false) + "\\";
        String logPath = testDirectoryExist(installPath + "Logs\\", false) + "\\" + fcLogName;
        try (InputStream propStream = this.getClass().getResourceAsStream(propName)) {
			dotNetVersionProperties.load(propStream);
		} catch (IOException e) {
			logger.error("failed load c# version list file ", e);
		}
        // A non-empty registry value turns on native export logging to the Logs folder. Otherwise
        // initFusion2Img gets an empty log path.
        String debugMarker = CommonUtil.getApplicationExtentionKey(WindowsRegistry.KEY_NAME_ROOT, regDebugKey);
        Boolean initialized = null;
        if (! StringUtil.isEmptyOrNull(debugMarker)) {
        	initialized = WSJNI.initFusion2Img(logPath);
        } else {
            initialized = WSJNI.initFusion2Img("");
        }
        // Failure is only logged. Later fusionToImage calls still go to the native layer.
        if (!initialized) {
	        logger.info(" failed call initFusion2Img function, image produce may not work! " );
		}
    }
    
    /**
     * The help topic is left unchanged when links are null or the link is empty. A service fault
     * is only logged.
     */
    private void fillChartGenHelpLink() {
    	IEdgeCommonService commonService = new EdgeCommonServiceImpl();
    	Locale locale = Locale.getDefault();
    	ExternalLinks links = null;
    	try {
			links = commonService.getExternalLinksForInternal(locale.getLanguage(), locale.getCountry());
			if (links != null && !StringUtil.isEmptyOrNull(links.getReportChartGenHelp())) {
				ChartGenErrorHolder.ChartGenHelpTopic = links.getReportChartGenHelp();
			}
		} catch (EdgeServiceFault e) {
			logger.error("failed init chart gen help link ", e);
		}
    }
    
    /**
     * Returns the absolute path without a trailing separator, so callers append "\\". A missing
     * folder throws RuntimeException unless create is true.
     */
    private String testDirectoryExist(String path, boolean create) {
    	File f = new File(path);
    	if (! f.exists()) {
    		if (create) {
    			try {
					f.mkdirs();
				} catch (Exception e) {
					throw new RuntimeException( " failed create folder image export folder: " + path);
				} 
    		} else {
    			throw new RuntimeException(" folder: " + path + " doesn't exist , the image export work cannot finish!");
    		}
    	}
    	return f.getAbsolutePath();
    }

    /***
     * this method is convert a swf file to png image, swfName: full path of swf file , width & height is the size of the image, 
     * xmlString is the flash chart's xml (it is specified in fusionchart flash file on client side).
     * @param swfName
     * @param width: 
     * @param height
     * @param xmlString
     * @return full path of png file which is converted from swfName , null if convert failed. if this returned not null, caller should delete the returned file after consuming it.
     */
    public synchronized String fusionToImage(String swfName, int width, int height, String xmlString, ChartGenErrorHolder holder) {
        // Always uses the UUID strategy, so each call gets unique temp file names.
        return fusionToImage(swfName, Integer.valueOf(width), Integer.valueOf(height), xmlString, defaultStrategy, holder);
    }
    
    public enum ImageType{
    	/**
    	 * The constant name is used as the file extension, e.g. ".PNG".
    	 */
    	PNG("image/png"),
    	JPEG("image/jpeg");
    	private final String mimeTypeName;
    	ImageType(String name) {
    		mimeTypeName = name;
    	}
    	public String getMimeName() {
    		return mimeTypeName;
    	}
    }
    
    /**
     * get the generated image multipurpose internet mail extension (MIME) type.
     * this type is generally used in http header.   
     * @return the mime Type of generated image file type
     * 
     */
    public String getImageMimeType() {
    	// Matches the extension used for generated files, because both come from defaultStrategy.
    	return defaultStrategy.getImageType().getMimeName();
    }
    
    /**
     * implements this interface to customize your own image path & name 
     */
    public interface ImageSubPathNameStrategy {
    	String getImagePrefixName();
    	String getImageSubName();
    	ImageType getImageType();
    }
    
    private class UUIDNameStrategy implements ImageSubPathNameStrategy {
		@Override
		public String getImagePrefixName() {
			return UUID.randomUUID().toString();
		}

		@Override
		public String getImageSubName() {
			return "exportImage";
		}

		@Override
		public ImageType getImageType() {
			return ImageType.PNG;
		}
    }
    
    private ImageSubPathNameStrategy defaultStrategy = new UUIDNameStrategy();
    private Properties dotNetVersionProperties = new Properties();
    private String propName = "dnetversion.properties";
    private String regDebugKey = "debugImageExport";
    /**
     * Returns null on any failure. A non-null result is an image file the caller must delete.
     */
    private String fusionToImage(String swfName, Integer width,
            Integer height, String xmlString, ImageSubPathNameStrategy pathStrategy, ChartGenErrorHolder holder) {
        String xmlPath = null;
        String destImagePath = null;
        try {
        	// Both prerequisite checks run before returning, so the holder can report Flash and
        	// .NET errors together.
        	if (! isFlashInstalled()) {
        		holder.setPrerequisiteErrorString(ChartGenErrorHolder.FlashError, uiConstants.flashError());
        	}
        	if (! isDNetInstalled()) {
        		holder.setPrerequisiteErrorString(ChartGenErrorHolder.DotNetError, uiConstants.dotNetError());
        	}
        	if (holder.isPrerequisiteError()) {
        		return destImagePath;
        	}
            if (StringUtil.isEmptyOrNull(xmlString) || StringUtil.isEmptyOrNull(swfName) ) {
                logger.info("incorrect parameter input!, xmlString and swfname should not be empty");
                return destImagePath;
            }
            // Only the last path segment is kept and resolved under the server's chart folder,
            // e.g. "x/Pie.swf" becomes swfPath + "Pie.swf".
            swfName = swfPath + pureSwfName(swfName);
            //write xmlString into file
            String filePrefix = pathStrategy.getImagePrefixName();
        	xmlPath = exportRootFolder + filePrefix + "_" + fcXmlFileName;
            try {
                CommonUtil.saveStringToFile(xmlString, xmlPath);
            } catch (Exception e) {
            	logger.error(e.getMessage(), e);
            	return destImagePath;
            }
            logger.debug("finish write xml to file");
            //generate the image file
            String innerImagePath = exportRootFolder + filePrefix + "_" + defaultStrategy.getImageSubName() + "." + defaultStrategy.getImageType();
            if (WSJNI.fusion2Image(xmlPath, width, height, swfName, innerImagePath)) {
            	destImagePath = innerImagePath;
                logger.info("successfully generate image file");
            }
        } catch (Throwable e) {
        	logger.error(e.getMessage(), e);
		} finally {
			if (xmlPath != null) {
				deleteFileList(new String[]{xmlPath});
			}
		}
        return destImagePath;
    }
    
    /**
     * Find key in SOFTWARE\\Macromedia\\FlashPlayerActiveX
     * 
     **/
    public  boolean isFlashInstalled() {
    	boolean ret = false;
    	String value = CommonUtil.getApplicationExtentionKey("SOFTWARE\\Macromedia\\FlashPlayerActiveX", "PlayerPath");
    	if (value != null && !value.isEmpty()) {
    		ret = true;
    	} else {
    		logger.info("flash is not installed, cannot export image on server");
    	}
    	return ret;
    }
    
    /**
	 * to see if dot net is installed on current machine, by checking each key / value name pair
	 * listed in the dot net version properties file.
	 * @return 
	 */
    public Boolean isDNetInstalled() {
    	// One matching entry is enough, but every entry is still checked. An empty properties file
    	// gives false.
    	boolean ret = false;
    	for (Map.Entry<Object, Object> ent : dotNetVersionProperties.entrySet()) {
    		String key = ((String)ent.getKey()).trim();
    		String valueName = ((String)ent.getValue()).trim();
    		if (WSJNI.isDotNetExist(key, valueName)) {
    			ret = true;
    		}
    	}
    	if (!ret) {
    		logger.info("dot net( at least 2.0 version ) is not installed, cannot export image on server");
    	}
    	return ret;
    }
    
    /***
     * batch delete file list, if delete failed, just log a warning message
     * @param fileList
     */
    public void deleteFileList(String[] fileList) {
        // Elements must be non-null, because new File(null) throws NullPointerException.
        if (fileList != null) {
            for (String filePath : fileList) {
                File f = new File(filePath);
                f.delete();
                if (f.exists()) {
                	logger.warn("failed delete folder: " + f.getAbsolutePath() + " it may make subsequent conversion fail! ");
                }
            }
        }
    }

    private String pureSwfName(String path) {
        String pureName = null;
        // In this regex the backslash escapes the slash, so only '/' splits. For example,
        // "a/b.swf" gives "b.swf", and "/" gives an empty array, so the path is returned
        // unchanged.
        String[] pathSeg = path.split("[\\/]");
        if (pathSeg.length == 0) {
            pureName = path;
        } else {
            pureName = pathSeg[pathSeg.length - 1];
        }
        return pureName;
    }
}

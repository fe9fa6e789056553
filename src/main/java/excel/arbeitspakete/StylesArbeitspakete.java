/*
 * Builds and caches the cell styles and fonts for the work-package sheet of an HSSF workbook, held
 * in one shared instance for the whole program. Callers get the instance through getInstance and
 * then ask for a style per cell. The boolean selectors at the end turn a white-background flag
 * into the light variant (no fill) or the dark variant (grey fill), so rows can alternate their
 * shading. Each getter checks its field and builds the object through the inherited
 * createCellStyle, createNormalFont or createBoldNormalFont helpers on first use. A different
 * workbook must be passed to setWorkbook, which clears every cache so later calls rebuild in that
 * workbook.
 */
package excel.arbeitspakete;

import de.archimedon.base.util.excel.excelExporter.AbstractExcelStyles;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;

/**
 * Single shared set of lazily built cell styles and fonts for the work-package sheet. Each
 * "Dunkel" style matches its "Hell" partner except for a 25 % grey solid fill. Each getter builds
 * its object once per workbook, on first call, and then hands out the same instance.
 */
public class StylesArbeitspakete extends AbstractExcelStyles {
	
	/**
	 * The only instance, created by the first getInstance call and kept for the life of the class,
	 * so every caller shares the same cached styles.
	 */
	private static StylesArbeitspakete stylesArbeitspakete;
	
	/**
	 * Each light/dark field stays null until its getter first runs, and setWorkbook resets it to
	 * null again.
	 */
	private HSSFCellStyle projektNrApNrHellStyle;
	private HSSFCellStyle projektNrApNrDunkelStyle;

	private HSSFCellStyle normalLeftHellStyle;
	private HSSFCellStyle normalLeftDunkelStyle;

	private HSSFCellStyle normalLeftGrayStyle;	
	private HSSFCellStyle normalLeftGrayDunkelStyle;	
	
	private HSSFCellStyle boldLeftHellStyle;
	private HSSFCellStyle boldLeftDunkelStyle;

	private HSSFCellStyle normalRightHellStyle;
	private HSSFCellStyle normalRightDunkelStyle;

	private HSSFCellStyle normalCenterHellStyle;
	private HSSFCellStyle normalCenterDunkelStyle;

	private HSSFCellStyle datumHellStyle;
	private HSSFCellStyle datumDunkelStyle;

	private HSSFCellStyle stundenHellStyle;
	private HSSFCellStyle stundenDunkelStyle;
	
	/**
	 * These two back getDoubleHellStyle and getDoubleDunkelStyle, not a separately named getter.
	 */
	private HSSFCellStyle fertigstellungsGradHellStyle;
	private HSSFCellStyle fertigstellungsGradDunkelStyle;	
	
	/**
	 * The only body style with no light/dark twin and no fill.
	 */
	private HSSFCellStyle boldRightStyle;
	
	/**
	 * These fonts are cached so that every style taking one of them points at the same font
	 * object.
	 */
	private HSSFFont normalFontGray;	
	private HSSFFont boldNormalFont;	
	private HSSFFont boldNormalFontGray;	
	
	/**
	 * The header style and fonts use 10 points instead of the 8 points of the body styles.
	 */
	private HSSFCellStyle headerBoldNormalStyle;
	private HSSFFont headerNormalFont;
	private HSSFFont headerBoldNormalFont;


	/**
	 * Private, so instances come only from getInstance; the workbook goes straight to the
	 * superclass.
	 */
	private StylesArbeitspakete(HSSFWorkbook workbook) {
		super(workbook);
	}
	
	/**
	 * If no instance exists yet, this falls through to getInstance(null) and builds the singleton
	 * with a null workbook, which setWorkbook can replace later.
	 */
	public static StylesArbeitspakete getInstance() {
		if(stylesArbeitspakete == null) {
			return getInstance(null);
		}
		return stylesArbeitspakete;
	}
	
	/**
	 * The workbook argument counts only on the first call. Once the instance exists it is returned
	 * unchanged and the argument is ignored, so switching workbooks has to go through setWorkbook.
	 */
	public static StylesArbeitspakete getInstance(HSSFWorkbook workbook) {
		if(stylesArbeitspakete == null) {
			stylesArbeitspakete = new StylesArbeitspakete(workbook);
		}
		
		return stylesArbeitspakete;
	}

	/**
	 * Styles and fonts belong to the workbook they were built in, so the cached ones are dropped
	 * and the getters build them again in the new workbook.
	 */
	@Override
	public void setWorkbook(HSSFWorkbook workbook) {
		super.setWorkbook(workbook);
		// These chains list every cached style and font field of the class. A new cached field
		// must be added here as well, or it would keep its object from the previous workbook.
		projektNrApNrHellStyle = projektNrApNrDunkelStyle = normalLeftHellStyle = normalLeftDunkelStyle
				= normalLeftGrayStyle = normalLeftGrayDunkelStyle = boldLeftHellStyle = boldLeftDunkelStyle
				= normalRightHellStyle = normalRightDunkelStyle = normalCenterHellStyle = normalCenterDunkelStyle
				= datumHellStyle = datumDunkelStyle = stundenHellStyle = stundenDunkelStyle
				= fertigstellungsGradHellStyle = fertigstellungsGradDunkelStyle = boldRightStyle
				= headerBoldNormalStyle = null;
		normalFontGray = boldNormalFont = boldNormalFontGray = headerNormalFont = headerBoldNormalFont = null;
	}
	
	public HSSFCellStyle getBoldLeftDunkelStyle() {
		if(boldLeftDunkelStyle == null) {
			// Builds its own bold 8-point font through createBoldNormalFont(8) rather than reusing
			// getBoldNormalFont.
			boldLeftDunkelStyle = super.createCellStyle();
			boldLeftDunkelStyle.setFont(super.createBoldNormalFont(8));
			boldLeftDunkelStyle.setAlignment(HSSFCellStyle.ALIGN_LEFT);
			boldLeftDunkelStyle.setFillForegroundColor(HSSFColor.GREY_25_PERCENT.index);
			// Without the solid fill the grey foreground colour set above would not be painted.
			boldLeftDunkelStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
		}
		
		return boldLeftDunkelStyle;
	}

	public HSSFCellStyle getBoldLeftHellStyle() {
		if(boldLeftHellStyle == null) {
			boldLeftHellStyle = super.createCellStyle();
			boldLeftHellStyle.setFont(super.createBoldNormalFont(8));
			boldLeftHellStyle.setAlignment(HSSFCellStyle.ALIGN_LEFT);
		}
		
		return boldLeftHellStyle;
	}

	public HSSFCellStyle getDatumDunkelStyle() {
		if(datumDunkelStyle == null) {
			datumDunkelStyle = super.createCellStyle();
			datumDunkelStyle.setFont(super.createNormalFont(8));
			datumDunkelStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
			// Both date styles get the same inherited date format and differ only in the fill.
			datumDunkelStyle.setDataFormat(super.getDateFormat());
			datumDunkelStyle.setFillForegroundColor(HSSFColor.GREY_25_PERCENT.index);
			datumDunkelStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
		}
		
		return datumDunkelStyle;
	}

	public HSSFCellStyle getDatumHellStyle() {
		if(datumHellStyle == null) {
			datumHellStyle = super.createCellStyle();
			datumHellStyle.setFont(super.createNormalFont(8));
			datumHellStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
			datumHellStyle.setDataFormat(super.getDateFormat());
		}
		
		return datumHellStyle;
	}

	public HSSFCellStyle getDoubleDunkelStyle() {
		// Set up exactly like getStundenDunkelStyle, but as a separate style object, so a change
		// to one pair leaves the other pair as it is.
		if(fertigstellungsGradDunkelStyle == null) {
			fertigstellungsGradDunkelStyle = super.createCellStyle();
			fertigstellungsGradDunkelStyle.setFont(super.createNormalFont(8));
			fertigstellungsGradDunkelStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
			fertigstellungsGradDunkelStyle.setDataFormat(super.getDoubleFormat());
			fertigstellungsGradDunkelStyle.setFillForegroundColor(HSSFColor.GREY_25_PERCENT.index);
			fertigstellungsGradDunkelStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
		}
		
		return fertigstellungsGradDunkelStyle;
	}

	public HSSFCellStyle getDoubleHellStyle() {
		if(fertigstellungsGradHellStyle == null) {
			fertigstellungsGradHellStyle = super.createCellStyle();
			fertigstellungsGradHellStyle.setFont(super.createNormalFont(8));
			fertigstellungsGradHellStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
			fertigstellungsGradHellStyle.setDataFormat(super.getDoubleFormat());
		}
		
		return fertigstellungsGradHellStyle;
	}

	public HSSFCellStyle getNormalCenterDunkelStyle() {
		if(normalCenterDunkelStyle == null) {
			normalCenterDunkelStyle = super.createCellStyle();
			normalCenterDunkelStyle.setFont(super.createNormalFont(8));
			normalCenterDunkelStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
			normalCenterDunkelStyle.setFillForegroundColor(HSSFColor.GREY_25_PERCENT.index);
			normalCenterDunkelStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
		}
		
		return normalCenterDunkelStyle;
	}

	public HSSFCellStyle getNormalCenterHellStyle() {
		if(normalCenterHellStyle == null) {
			normalCenterHellStyle = super.createCellStyle();
			normalCenterHellStyle.setFont(super.createNormalFont(8));
			normalCenterHellStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		}
		
		return normalCenterHellStyle;
	}

	public HSSFCellStyle getNormalLeftDunkelStyle() {
		if(normalLeftDunkelStyle == null) {
			normalLeftDunkelStyle = super.createCellStyle();
			normalLeftDunkelStyle.setFont(super.createNormalFont(8));
			normalLeftDunkelStyle.setAlignment(HSSFCellStyle.ALIGN_LEFT);
			normalLeftDunkelStyle.setFillForegroundColor(HSSFColor.GREY_25_PERCENT.index);
			normalLeftDunkelStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
		}
		
		return normalLeftDunkelStyle;
	}

	public HSSFCellStyle getNormalLeftGrayStyle() {
		if(normalLeftGrayStyle == null) {
			normalLeftGrayStyle = super.createCellStyle();
			// Takes the shared grey font, so a change to that font shows in both gray left styles.
			normalLeftGrayStyle.setFont(getNormalFontGray());
			normalLeftGrayStyle.setAlignment(HSSFCellStyle.ALIGN_LEFT);
		}
		
		return normalLeftGrayStyle;
	}
	
	
	public HSSFCellStyle getNormalLeftGrayDunkelStyle() {
		if(normalLeftGrayDunkelStyle == null) {
			normalLeftGrayDunkelStyle = super.createCellStyle();
			normalLeftGrayDunkelStyle.setFont(getNormalFontGray());
			normalLeftGrayDunkelStyle.setAlignment(HSSFCellStyle.ALIGN_LEFT);
			normalLeftGrayDunkelStyle.setFillForegroundColor(HSSFColor.GREY_25_PERCENT.index);
			normalLeftGrayDunkelStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
		}
		
		return normalLeftGrayDunkelStyle;
	}

	public HSSFCellStyle getNormalLeftHellStyle() {
		if(normalLeftHellStyle == null) {
			normalLeftHellStyle = super.createCellStyle();
			normalLeftHellStyle.setFont(super.createNormalFont(8));
			normalLeftHellStyle.setAlignment(HSSFCellStyle.ALIGN_LEFT);
		}
		
		return normalLeftHellStyle;
	}

	public HSSFCellStyle getNormalRightDunkelStyle() {
		if(normalRightDunkelStyle == null) {
			normalRightDunkelStyle = super.createCellStyle();
			normalRightDunkelStyle.setFont(super.createNormalFont(8));
			normalRightDunkelStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
			normalRightDunkelStyle.setFillForegroundColor(HSSFColor.GREY_25_PERCENT.index);
			normalRightDunkelStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
		}
		
		return normalRightDunkelStyle;
	}

	public HSSFCellStyle getNormalRightHellStyle() {
		if(normalRightHellStyle == null) {
			normalRightHellStyle = super.createCellStyle();
			normalRightHellStyle.setFont(super.createNormalFont(8));
			normalRightHellStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
		}
		
		return normalRightHellStyle;
	}

	/**
	 * Its settings match getNormalLeftDunkelStyle, but it is built as its own object.
	 */
	public HSSFCellStyle getProjektNrApNrDunkelStyle() {
		if(projektNrApNrDunkelStyle == null) {
			projektNrApNrDunkelStyle = super.createCellStyle();
			projektNrApNrDunkelStyle.setFont(super.createNormalFont(8));
			projektNrApNrDunkelStyle.setAlignment(HSSFCellStyle.ALIGN_LEFT);
			projektNrApNrDunkelStyle.setFillForegroundColor(HSSFColor.GREY_25_PERCENT.index);
			projektNrApNrDunkelStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
		}
		
		return projektNrApNrDunkelStyle;
	}

	public HSSFCellStyle getProjektNrApNrHellStyle() {
		if(projektNrApNrHellStyle == null) {
			projektNrApNrHellStyle = super.createCellStyle();
			projektNrApNrHellStyle.setFont(super.createNormalFont(8));
			projektNrApNrHellStyle.setAlignment(HSSFCellStyle.ALIGN_LEFT);
		}
		
		return projektNrApNrHellStyle;
	}

	public HSSFCellStyle getStundenDunkelStyle() {
		if(stundenDunkelStyle == null) {
			stundenDunkelStyle = super.createCellStyle();
			stundenDunkelStyle.setFont(super.createNormalFont(8));
			stundenDunkelStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
			// Hours use the inherited double format, right-aligned like the other numeric cells.
			stundenDunkelStyle.setDataFormat(super.getDoubleFormat());
			stundenDunkelStyle.setFillForegroundColor(HSSFColor.GREY_25_PERCENT.index);
			stundenDunkelStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
		}
		
		return stundenDunkelStyle;
	}

	public HSSFCellStyle getStundenHellStyle() {
		if(stundenHellStyle == null) {
			stundenHellStyle = super.createCellStyle();
			stundenHellStyle.setFont(super.createNormalFont(8));
			stundenHellStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
			stundenHellStyle.setDataFormat(super.getDoubleFormat());
		}
		
		return stundenHellStyle;
	}
	
	public HSSFCellStyle getBoldRightStyle() {
		if(boldRightStyle == null) {
			boldRightStyle = super.createCellStyle();
			boldRightStyle.setFont(super.createBoldNormalFont(8));
			boldRightStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
			// Of the double-format styles, only this one uses a bold font.
			boldRightStyle.setDataFormat(super.getDoubleFormat());
		}
		
		return boldRightStyle;
	}

	/**
	 * Lazily created 8-point font in 40 % grey. It is reused by every style that takes it,
	 * unlike the other body styles, which call createNormalFont(8) for themselves.
	 */
	public HSSFFont getNormalFontGray() {
		if(normalFontGray == null) {
			// Colour is applied after creation, on the cached font, so it is set only once per
			// workbook.
			normalFontGray = super.createNormalFont(8);
			normalFontGray.setColor(HSSFColor.GREY_40_PERCENT.index);
		}
		
		return normalFontGray;
	}

	public HSSFFont getBoldNormalFont() {
		if(boldNormalFont == null) {
			// Cached, but no style in this class takes it; the bold styles create their own font
			// with createBoldNormalFont(8).
			boldNormalFont = super.createBoldNormalFont(8);
		}
		
		return boldNormalFont;
	}

	/**
	 * Same grey as getNormalFontGray, but bold.
	 */
	public HSSFFont getBoldNormalFontGray() {
		if(boldNormalFontGray == null) {
			boldNormalFontGray = super.createBoldNormalFont(8);
			boldNormalFontGray.setColor(HSSFColor.GREY_40_PERCENT.index);
		}
		
		return boldNormalFontGray;
	}

	public HSSFCellStyle getHeaderBoldNormalStyle() {
		if(headerBoldNormalStyle == null) {
			headerBoldNormalStyle = super.createCellStyle();
			// Uses the cached 10-point bold font, so this style and getHeaderBoldNormalFont return
			// linked objects.
			headerBoldNormalStyle.setFont(getHeaderBoldNormalFont());
			headerBoldNormalStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
			// Wrapping lets long column titles break onto several lines inside the centred cell.
			headerBoldNormalStyle.setWrapText(true);
		}
		
		return headerBoldNormalStyle;
	}

	public HSSFFont getHeaderNormalFont() {
		if(headerNormalFont == null) {
			// Plain 10-point header font; no style built in this class uses it.
			headerNormalFont = super.createNormalFont(10);
		}
		
		return headerNormalFont;
	}

	public HSSFFont getHeaderBoldNormalFont() {
		if(headerBoldNormalFont == null) {
			headerBoldNormalFont = super.createBoldNormalFont(10);
		}
		
		return headerBoldNormalFont;
	}
	
	
	/**
	 * true picks the unfilled light style, false the grey-filled dark one. For example, passing
	 * true for even rows and false for odd rows gives white, grey, white, grey down the sheet.
	 */
	public HSSFCellStyle getDoubleStyle(boolean weisserHintergrund) {
		if(weisserHintergrund) {
			return getDoubleHellStyle();
		} else {
			return getDoubleDunkelStyle();
		}
	}

	/**
	 * Same flag rule as getDoubleStyle, applied to the hours styles.
	 */
	public HSSFCellStyle getStundenStyle(boolean weisserHintergrund) {
		if(weisserHintergrund) {
			return getStundenHellStyle();
		} else {
			return getStundenDunkelStyle();
		}
	}
	
	/**
	 * The flag picks the centred light or dark style; the alignment is the same in both.
	 */
	public HSSFCellStyle getNormalCenterStyle(boolean weisserHintergrund) {
		if(weisserHintergrund) {
			return getNormalCenterHellStyle();
		} else {
			return getNormalCenterDunkelStyle();
		}
	}

	
	/**
	 * The flag picks the date style with or without the grey fill; both carry the same date
	 * format.
	 */
	public HSSFCellStyle getDatumStyle(boolean weisserHintergrund) {
		if(weisserHintergrund) {
			return getDatumHellStyle();
		} else {
			return getDatumDunkelStyle();
		}
	}	

	/**
	 * true picks the plain left style; false adds the 25 % grey fill.
	 */
	public HSSFCellStyle getNormalLeftStyle(boolean weisserHintergrund) {
		if(weisserHintergrund) {
			return getNormalLeftHellStyle();
		} else {
			return getNormalLeftDunkelStyle();
		}
	}	

	/**
	 * Same flag rule for the project and work-package number column.
	 */
	public HSSFCellStyle getProjektNrApNrStyle(boolean weisserHintergrund) {
		if(weisserHintergrund) {
			return getProjektNrApNrHellStyle();
		} else {
			return getProjektNrApNrDunkelStyle();
		}
	}
	
	/**
	 * The flag picks between the two bold left styles, each with its own bold font.
	 */
	public HSSFCellStyle getBoldLeftStyle(boolean weisserHintergrund) {
		if(weisserHintergrund) {
			return getBoldLeftHellStyle();
		} else {
			return getBoldLeftDunkelStyle();
		}
	}	
	
	/**
	 * true picks the unfilled right-aligned style, false the grey-filled one.
	 */
	public HSSFCellStyle getNormalRightStyle(boolean weisserHintergrund) {
		if(weisserHintergrund) {
			return getNormalRightHellStyle();
		} else {
			return getNormalRightDunkelStyle();
		}
	}	
	
	/**
	 * Overload of the no-argument getter: true returns that same unfilled style and false the
	 * grey-filled one, and both share the grey font.
	 */
	public HSSFCellStyle getNormalLeftGrayStyle(boolean weisserHintergrund) {
		if(weisserHintergrund) {
			return getNormalLeftGrayStyle();
		} else {
			return getNormalLeftGrayDunkelStyle();
		}
	}	
}

package excel;

/**
 * Basis der Excel-Exporte, die aus einer XML-Datei eine Excel-Datei erstellen.
 */
public class ExcelExport {

	/**
	 * Name der XML-Datei, aus der exportiert wird.
	 */
	protected final String dateiName;

	public ExcelExport(String dateiName) {
		this.dateiName = dateiName;
	}
}

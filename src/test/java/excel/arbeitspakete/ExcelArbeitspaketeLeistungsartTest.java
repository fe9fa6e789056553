/*
 * Checks the export with activity types. An XML file holding one package, a person resource with
 * two activity types and a named resource with one is written to target, exported, and the .xls
 * beside it is read back. The expected rows are the header, the package, the resource, one grouped
 * subrow for each of that resource's activity types, the second resource on level 0, and then a
 * sum row.
 */
package excel.arbeitspakete;

import static org.junit.Assert.assertEquals;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

/**
 * Export mit Leistungsart: 18 Spalten, je Leistungsart einer Ressource mit mehreren eine
 * gruppierte Unterzeile mit den Stunden in Spalte O.
 */
public class ExcelArbeitspaketeLeistungsartTest {

	private static final String XML = "<arbeitspakete><header><TAG_PARAMETER>leistungsart</TAG_PARAMETER></header>"
			+ "<work_package><project_number>4711</project_number><work_package_number>03</work_package_number><name>Test</name>"
			+ "<plan>40.0</plan><current_value>19.5</current_value><still_to_achieve>20.5</still_to_achieve>"
			+ "<ressource><person><forename>Jonas</forename><surname>Keller</surname></person><plan>30.0</plan><current_value>15.5</current_value>"
			+ "<activity_type><name>Entwicklung</name><archieved>10.0</archieved></activity_type>"
			+ "<activity_type><name>Test</name><archieved>5.5</archieved></activity_type></ressource>"
			+ "<ressource><name>Testlabor</name><plan>10.0</plan><current_value>4.0</current_value>"
			+ "<activity_type><name>Messung</name><archieved>4.0</archieved></activity_type></ressource>"
			+ "</work_package></arbeitspakete>";

	@Test
	public void schreibtUnterzeilenJeLeistungsart() throws Exception {
		FileOutputStream out = new FileOutputStream("target/leistungsart.xml");
		out.write(XML.getBytes("UTF-8"));
		out.close();
		new ExcelArbeitspakete("target/leistungsart.xml");

		// The output name is the input path with .xml replaced by .xls.
		HSSFSheet sheet = new HSSFWorkbook(new FileInputStream("target/leistungsart.xls")).getSheetAt(0);
		// The outline level is read by reflection with setAccessible, so the check does not depend
		// on the method's access level.
		Method ebene = HSSFRow.class.getDeclaredMethod("getOutlineLevel");
		ebene.setAccessible(true);
		int[] ebenen = { 0, 0, 0, 1, 1, 0 };
		for (int zeile = 0; zeile <= 5; zeile++) {
			assertEquals("Zellen in Zeile " + zeile, 18, sheet.getRow(zeile).getLastCellNum());
			assertEquals("Gruppe in Zeile " + zeile, ebenen[zeile], ebene.invoke(sheet.getRow(zeile)));
		}
		assertEquals("Entwicklung", sheet.getRow(3).getCell(7).getStringCellValue());
		assertEquals(10.0, sheet.getRow(3).getCell(14).getNumericCellValue(), 0);
		assertEquals(5.5, sheet.getRow(4).getCell(14).getNumericCellValue(), 0);
		assertEquals(15.5, sheet.getRow(2).getCell(15).getNumericCellValue(), 0);
		assertEquals("Messung", sheet.getRow(5).getCell(7).getStringCellValue());

		HSSFRow summe = sheet.getRow(6);
		// Row 6 sums with SUBTOTAL function 9. In A1 notation rows 2 to 6 are zero-based rows 1 to
		// 5, so the subrows are included, and columns K and Q are indices 10 and 16.
		assertEquals("SUBTOTAL(9,K2:K6)", summe.getCell(10).getCellFormula());
		assertEquals("SUBTOTAL(9,Q2:Q6)", summe.getCell(16).getCellFormula());
	}
}

/*
 * Checks three things. PointsConverter scales by 100 and passes -1 through unchanged.
 * LogConverter's text round-trips every slider position from -150 to 99 under both the root and
 * the Czech default locale. ExtensionFileFilter accepts directories and .xml files in any letter
 * case.
 */
package cz.evlevel.fce.stm.simbefram;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The sliders' converters and the choosers' file filter. */
class ConvertersTest {

    @Test
    void maxPointsSliderStepsByHundredAndKeepsNoLimit() {
        PointsConverter converter = new PointsConverter();
        // Text to slider position divides by 100, so "500" gives 5; the reverse multiplies, so 36
        // gives "3600". -1 passes both ways unchanged.
        assertEquals(5, converter.convertForward("500"));
        assertEquals(-1, converter.convertForward("-1"));
        assertEquals("3600", converter.convertReverse(36));
        assertEquals("-1", converter.convertReverse(-1));
    }

    @Test
    void logSliderKeepsItsValueThroughTheTextInAnyLocale() {
        // One converter is reused for every value and both locales.
        LogConverter converter = new LogConverter();
        Locale locale = Locale.getDefault();
        try {
            // Czech writes a decimal comma
            for (Locale tried : new Locale[] {Locale.ROOT, Locale.forLanguageTag("cs")}) {
                Locale.setDefault(tried);
                // Every integer position must come back exactly after position → text → position,
                // so the text must keep enough digits and parse in the locale that wrote it.
                for (int value = -150; value < 100; value++) {
                    assertEquals(value, converter.convertForward(converter.convertReverse(value)), tried + " " + value);
                }
            }
        } finally {
            // The default locale is global to the JVM, so it is restored in finally even when an
            // assertion fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    void xmlFilterShowsDirectoriesAndXmlFilesInAnyCase(@TempDir Path dir) {
        ExtensionFileFilter filter = new ExtensionFileFilter("SimBeFraM XML files", new String[] {"XML"});
        // The temporary directory is accepted so the chooser can still browse folders.
        assertTrue(filter.accept(dir.toFile()));
        assertTrue(filter.accept(new File("model.xml")));
        assertTrue(filter.accept(new File("MODEL.Xml")));
        assertFalse(filter.accept(new File("ld.txt")));
        // A file named only "xml" has no dot and is rejected, so the filter matches an extension,
        // not the end of the name.
        assertFalse(filter.accept(new File("xml")));
    }
}

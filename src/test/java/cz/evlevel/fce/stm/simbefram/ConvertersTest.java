package cz.evlevel.fce.stm.simbefram;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Max points slider's converter and the choosers' file filter. */
class ConvertersTest {

    @Test
    void maxPointsSliderStepsByHundredAndKeepsNoLimit() {
        PointsConverter converter = new PointsConverter();
        assertEquals(5, converter.convertForward("500"));
        assertEquals(-1, converter.convertForward("-1"));
        assertEquals("3600", converter.convertReverse(36));
        assertEquals("-1", converter.convertReverse(-1));
    }

    @Test
    void xmlFilterShowsDirectoriesAndXmlFilesInAnyCase(@TempDir Path dir) {
        ExtensionFileFilter filter = new ExtensionFileFilter("SimBeFraM XML files", new String[] {"XML"});
        assertTrue(filter.accept(dir.toFile()));
        assertTrue(filter.accept(new File("model.xml")));
        assertTrue(filter.accept(new File("MODEL.Xml")));
        assertFalse(filter.accept(new File("ld.txt")));
        assertFalse(filter.accept(new File("xml")));
    }
}

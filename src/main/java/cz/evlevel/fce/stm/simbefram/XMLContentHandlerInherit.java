/*
 * Loads a genome from an XML file with SAX, writing into the genome object passed to parseFile
 * instead of building a new one. parseFile empties the gene list and sets up a parser.
 * startElement then fills in the model's dimensions, the probability map's settings and one new
 * gene per gene element as each element arrives. The genome sits in a static field that
 * startElement and getGenome both read, so every handler works on the genome set by the latest
 * parseFile call.
 */
package cz.evlevel.fce.stm.simbefram;

import cz.zalvero.simbefram.FiberGroupGene;
import cz.zalvero.simbefram.SimBeFraMGenome;
import cz.zalvero.simbefram.XMLContentHandler;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.jdesktop.observablecollections.ObservableList;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class XMLContentHandlerInherit extends XMLContentHandler {
    
    private static SimBeFraMGenomeInherit genome;
    
    public static SimBeFraMGenome parseFile(SimBeFraMGenomeInherit genome, String fileName) 
                            throws IOException, SAXException, ParserConfigurationException {
        XMLContentHandlerInherit.genome = genome;
        // The list is emptied first so the file's genes replace the current ones rather than being
        // added to them.
        genome.getGeneList().clear();
        SAXParserFactory spf = SAXParserFactory.newInstance();
        spf.setValidating(false);
        // do not resolve external entities or DTDs
        spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        SAXParser saxParser = spf.newSAXParser();
        XMLReader parser = saxParser.getXMLReader();
        XMLContentHandlerInherit xmlContentHandler = new XMLContentHandlerInherit();
        parser.setContentHandler(xmlContentHandler);
        // XMLReader.parse(String) takes a system identifier, so fileName is read as a URI;
        // malformed XML makes it throw SAXException.
        parser.parse(fileName);
        return xmlContentHandler.getGenome();        
    }
    
    @Override
    public void startElement(String uri, String localName,
            String qName, Attributes attributes) throws SAXException {
        // Element names are matched ignoring case. A missing attribute passes null to parseDouble,
        // which throws NullPointerException, and unparsable text throws NumberFormatException;
        // either one ends the parse and leaves the genome only partly filled.
        if (qName.equalsIgnoreCase("SIMBEFRAMGENOME")) {
            double width = Double.parseDouble(attributes.getValue("width"));
            double height = Double.parseDouble(attributes.getValue("height"));
            double span = Double.parseDouble(attributes.getValue("span"));
            genome.getModel().setWidth(width);
            genome.getModel().setHeight(height);
            genome.getModel().setSpan(span);
        } else if (qName.equalsIgnoreCase("PROBABILITYMAP")) {
            double size = Double.parseDouble(attributes.getValue("size"));
            double modulus = Double.parseDouble(attributes.getValue("modulus"));
            double strength = Double.parseDouble(attributes.getValue("strength"));
            double c = Double.parseDouble(attributes.getValue("c"));
            double breakLine = Double.parseDouble(attributes.getValue("breakLine"));
            double division = Double.parseDouble(attributes.getValue("division"));
            genome.getProbabilityMap().setSize(size);
            genome.getProbabilityMap().setModulus(modulus);
            genome.getProbabilityMap().setStrength(strength);
            genome.getProbabilityMap().setC(c);
            genome.getProbabilityMap().setBreakLine(breakLine);
            genome.getProbabilityMap().setDivision(division);
        } else if (qName.equalsIgnoreCase("FIBERGROUPGENE")) {
            double size = Double.parseDouble(attributes.getValue("size"));
            double modulus = Double.parseDouble(attributes.getValue("modulus"));
            double strength = Double.parseDouble(attributes.getValue("strength"));
            double c = Double.parseDouble(attributes.getValue("c"));
            // A gene's breakLine must be an integer, while the probability map's breakLine is read
            // as a double.
            int breakLine = Integer.parseInt(attributes.getValue("breakLine"));
            String name = attributes.getValue("name");
            FiberGroupGeneInherit gene = new FiberGroupGeneInherit(name, size, modulus, 
                    strength, c, breakLine);
            ObservableList<FiberGroupGene> list = genome.getGeneList();
            list.add(gene);
        }
    }

    /**
     * Returns the same object that was passed to parseFile.
     */
    @Override
    public SimBeFraMGenome getGenome() {
        return genome;
    }
    
}

/*
 * Builds a SimBeFraMGenome from an XML file using SAX. parseFile sets up a non-validating parser,
 * registers a new handler, parses the file and returns the genome held in the handler's field.
 * startElement handles three element names, ignoring case. The SIMBEFRAMGENOME element creates the
 * genome, and the later PROBABILITYMAP and FIBERGROUPGENE elements are attached to it, so that
 * element must come before them.
 */
package cz.zalvero.simbefram;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler, který z XML souboru sestaví genom.
 *
 */
public class XMLContentHandler extends DefaultHandler {
	/**
	 * Stays null until a SIMBEFRAMGENOME element is read, so a file without one makes parseFile
	 * return null.
	 */
	private SimBeFraMGenome genome;
	
	/**
	 * Načte genom ze zadaného XML souboru.
	*/
	public static SimBeFraMGenome parseFile(String fileName) throws IOException,SAXException,ParserConfigurationException {
		SAXParserFactory spf=SAXParserFactory.newInstance();
        spf.setValidating(false);
        //bez načítání externích entit a DTD
        spf.setFeature("http://xml.org/sax/features/external-general-entities",false);
        spf.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
        // setFeature throws if the parser does not recognise this feature, so parsing never
        // starts.
        spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd",false);
        SAXParser saxParser=spf.newSAXParser();
        XMLReader xmlReader=saxParser.getXMLReader();
        //handler obsahu
        XMLContentHandler xmlContentHandler=new XMLContentHandler();
        xmlReader.setContentHandler(xmlContentHandler);
        xmlReader.parse(fileName);
        SimBeFraMGenome genome=xmlContentHandler.getGenome();
        return genome;
	}
	
	public void startElement(String namespaceURI,String localName,String qName,Attributes atts) throws SAXException {		
		if (qName.equalsIgnoreCase("SIMBEFRAMGENOME")) {
			// A missing attribute gives null, and Double.parseDouble(null) throws a
			// NullPointerException.
			double width=Double.parseDouble(atts.getValue("width"));
			double height=Double.parseDouble(atts.getValue("height"));
			double span=Double.parseDouble(atts.getValue("span"));
			// The probability map starts as null and is set only if a PROBABILITYMAP element
			// follows.
			genome=new SimBeFraMGenome(width,height,span,null);
		} else if (qName.equalsIgnoreCase("PROBABILITYMAP")) {
			double size=Double.parseDouble(atts.getValue("size"));
			double modulus=Double.parseDouble(atts.getValue("modulus"));
			double strength=Double.parseDouble(atts.getValue("strength"));
			double c=Double.parseDouble(atts.getValue("c"));
			double breakLine=Double.parseDouble(atts.getValue("breakLine"));
			double division=Double.parseDouble(atts.getValue("division"));
			ProbabilityMap probabilityMap=new ProbabilityMap(size,modulus,strength,c,breakLine,division);
			genome.setProbabilityMap(probabilityMap);
		} else if (qName.equalsIgnoreCase("FIBERGROUPGENE")) {
			String name=atts.getValue("name");
			double size=Double.parseDouble(atts.getValue("size"));
			double modulus=Double.parseDouble(atts.getValue("modulus"));
			double strength=Double.parseDouble(atts.getValue("strength"));
			double c=Double.parseDouble(atts.getValue("c"));
			// Unlike the map's breakLine, this one is parsed as an int, so a value like "0.0"
			// throws NumberFormatException.
			int breakLine=Integer.parseInt(atts.getValue("breakLine"));
			FiberGroupGene gene=new FiberGroupGene(name,size,modulus,strength,c,breakLine);
			// Genes are appended in document order, which decode treats as their top-to-bottom,
			// column-by-column order.
			genome.addGene(gene);
		}
	}
	
	public SimBeFraMGenome getGenome() {
		return genome;
	}
}

package com.borland.xml.toolkit.generator;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;

/**
 * SAX handler that gathers statistics per element name. It records occurrences, attribute values
 * and whether they are all Names and NMTOKENs, character content, child order, and which children
 * are optional or repeatable.
 */
public class SAXHandler extends HandlerBase {

    private PrintStream out;
    Hashtable elementList;
    Stack openElem;
    // The sibling lists of the open outer instances of an element nested in one of its own name.
    Stack savedBrothers;

    public SAXHandler() {this(System.out);}

    public SAXHandler(OutputStream newOut) {
        // Any other stream is wrapped, so out is always a PrintStream.
        if (!(newOut instanceof PrintStream))
        newOut = new PrintStream(newOut);

        out = (PrintStream)newOut;
        elementList = new Hashtable();
        openElem=new Stack();
        savedBrothers=new Stack();
    }

    public void clearAll(){
        elementList.clear();
        openElem.removeAllElements();
        savedBrothers.removeAllElements();
    }

    public Hashtable getElements(){return elementList;}

    public void characters(char[] ch, int start, int length) {
        String text=new String(ch,start,length);
        text = text.trim();
        // Only text that is not whitespace marks the innermost open element as having character
        // content.
        if(text.length()>0) {
            ElementDetails ed = (ElementDetails)elementList.get((String)openElem.peek());
            ed.hasCharacterContent = true;
        }
    }

    public void ignorableWhitespace(char[] ch, int start, int length) { }

    public void startElement(String tagName, AttributeList atts) {
        try {
            ElementDetails ed=null;
            ed=(ElementDetails)elementList.get(tagName);
            if(ed==null) { //add this element to the element list
                ed=new ElementDetails(tagName);
                elementList.put(tagName,ed);
            }
            ed.occurrences++;
            //for all attributes of this element
            for(int i=0; i<atts.getLength(); i++) 
            {
            //look up to see the attribute is already in the structure
                String attName=atts.getName(i);
                String attVal=atts.getValue(i);
                AttributeDetails attd=(AttributeDetails)ed.attributes.get(attName);
                if(attd==null)  { //if not add it
                    attd=new AttributeDetails(attName);
                    ed.attributes.put(attName,attd);
                }
            
                  // values is used as a set of the distinct values seen.
                  attd.values.put(attVal,Boolean.TRUE);
            //set the flag for validity of the attribute value
                  if (!DTDGenerator.isValidName(attVal))   {
                    attd.allNames=false;  
                  }
                  if (!DTDGenerator.isValidNMTOKEN(attVal)) {
                    attd.allNMTOKENs=false;    
                  }
                  attd.occurrences++;
            }  
        
            //if not in Root state
            if(!openElem.empty()) {
                //get the parent element
                ElementDetails pe= (ElementDetails)elementList.get(openElem.peek());
            
                //push the current element onto the openElem Stack
                openElem.push(tagName);
                //check whether this child was already seen under the current parent
                boolean alone=isFirst(pe.brotherElem,tagName);
                // alone is computed before this add, so it is true only for the first such child
                // under the current parent instance.
                pe.brotherElem.add(tagName);
                // seq is the zero-based index of this child's run of same-named siblings, so it
                // matches the child's place in childseq when the parent is sequenced.
                int seq=getSeq(pe.brotherElem,tagName);
                // This instance's children get a list of their own.
                savedBrothers.push(ed.brotherElem);
                ed.brotherElem=new Stack();
                Hashtable children=pe.children;
                ChildDetails childDtls = (ChildDetails)children.get(tagName);
                //if this child is new to the parent, record its details
    
                if(childDtls==null) {
                    /*create a new childDetails and put it away*/
                    childDtls = new ChildDetails();
                    childDtls.name=tagName;
                    childDtls.position=seq;
                    childDtls.repeatable=false;
                    childDtls.optional=false;
                    children.put(tagName, childDtls);
                    pe.childseq.addElement(childDtls);
                    // A child first seen on a later occurrence of its parent is optional, because
                    // earlier instances lacked it.
                    if(pe.occurrences != 1) {
                        //the parent occurred before without this child
                        childDtls.optional = true;
                    }
                } else {    
                    //a known child out of its recorded order breaks the sequence
                    if ((pe.occurrences == 1) && (!alone)) {pe.sequenced = false;}
                    if ((pe.childseq.size() <= seq) || (!((ChildDetails)pe.childseq.elementAt(seq)).name.equals(tagName)) ) {pe.sequenced=false;}
                }
                // A repeat of the same name under one parent instance marks the child repeatable.
                if (!alone) childDtls.repeatable=true;
                return;
            }
            savedBrothers.push(ed.brotherElem);
            ed.brotherElem=new Stack();
            openElem.push(tagName);    
        } catch(Exception e) {e.printStackTrace();}
    }

    //Check whether element has already been seen as a child element
    boolean isFirst(Stack brotherElem, String name ) {
        Enumeration e=brotherElem.elements();
        while(e.hasMoreElements()) {
            if(((String)e.nextElement()).equals(name)) return false;
        }
        return true;
    }
    
    int getSeq(Stack brotherElem,String name) {
        int seq=-1;
        String prev=null;
        Enumeration e=brotherElem.elements();
        while(e.hasMoreElements()) {
            String bro=(String) e.nextElement();
            if(!bro.equals(prev)) seq++;
            prev=bro;
        }
        
        return seq;
    }

    //Clear the children recorded for the closed element
    public void endElement(String tagName) {
        // When an element closes, its children's list is cleared and the list it had before it
        // opened comes back: empty for its next instance, or the list of an open outer instance of
        // the same name.
        ElementDetails ed2=(ElementDetails) elementList.get(tagName);
        ed2.brotherElem.removeAllElements();
        ed2.brotherElem=(Stack) savedBrothers.pop();
        openElem.pop();
    }
}

/*
 * Turns an object model into DTD text. traverseOM(om) walks the classes in list order and writes
 * one ELEMENT declaration per class, followed by one ATTLIST line per attribute. The declaration
 * holds a bracketed content model when the class has child or either entries, EMPTY when its empty
 * flag is on, and (#PCDATA) otherwise. Classes with children are written straight into the result,
 * and the rest collect in a second buffer that is appended at the end. The wrapping overload and
 * updateContentModel both start from that text: the first reflows long lines, and the second cuts
 * each class's content model back out and stores it on the class.
 */
package com.borland.xml.toolkit.generator;

import com.borland.xml.toolkit.generator.model.Attribute;
import com.borland.xml.toolkit.generator.model.Child;
import com.borland.xml.toolkit.generator.model.Either;
import com.borland.xml.toolkit.generator.model.Left;
import com.borland.xml.toolkit.generator.model.ObjectModel;
import com.borland.xml.toolkit.generator.model.Right;
import com.borland.xml.toolkit.generator.model._Class;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/*
 * Utility class to generate an external DTD file
 * from an Object Model.
 */

public class OM2Dtd
{
   public static void main(String args[])
   {
       try
       {
            // A missing first argument or an unreadable model lands in the catch below, which only
            // prints the stack trace.
            ObjectModel om = ObjectModel.unmarshal(new File(args[0]));

            StringBuffer buffer = traverseOM(om);

            System.out.println(buffer.toString());

        }
        catch(Exception ex)
        {
          ex.printStackTrace();
        }

    }

    /**
     * Regenerates the DTD once, then stores each class's content model on it in list order. Any
     * exception stops the loop and is printed, so classes visited before it keep their new text
     * and later ones keep the old.
     */
    public static void updateContentModel(ObjectModel om)
    {
        try
        {
            StringBuffer buffer = traverseOM(om);

            String dtdContent = buffer.toString();

            Iterator it = om.get_ClassList().iterator();
            while(it.hasNext())
            {
                _Class _class = (_Class)it.next();
                String content = getContentModel(dtdContent, _class.getTagNameText());
                _class.setContentModelText(content);
            }
      }
      catch(Exception ex)
      {
         ex.printStackTrace();
      }
   }

    /**
     * The trailing space in the search keeps a tag such as book from matching bookshelf. The end
     * is the first >\n after the match, which closes that same line because traverseOM writes each
     * declaration on one line. For <!ELEMENT book (title, author+)>\n the result is (title,
     * author+). If the tag has no declaration, offset is -1 and substring throws.
     */
    private static String getContentModel(String dtdContent, String tagName)
    {
        int offset = dtdContent.indexOf("<!ELEMENT " + tagName + " ");
        int endOffset = dtdContent.indexOf(">\n", offset);
        String entry = dtdContent.substring(offset, endOffset+1);

        // removes leading "<!ELEMENT Name " and closing ">"
        String childDef = entry.substring(("<!ELEMENT " + tagName).length() + 1,
                                          entry.length() - 1);
        return childDef;
    }

   /**
    * Each line longer than lineWrap is cut at the first space at or after the limit. Later pieces
    * are indented by as many spaces as the position of the line's second space, so they line up
    * after the element name. With lineWrap 20, <!ELEMENT book (title, author, year)> becomes
    * <!ELEMENT book (title, followed by two lines indented 14 spaces that hold " author," and "
    * year)>". Text after the last newline is not copied.
    */
   public static StringBuffer traverseOM(ObjectModel om, int lineWrap)
   throws DataModel.MissingRootClassException
   {
        String dtdContent = OM2Dtd.traverseOM(om).toString();

        StringBuffer buffer = new StringBuffer();

        int p1 = 0;
        int p2 = 0;
        boolean first = true;
        while(dtdContent.indexOf("\n",p1)!=-1)
        {
            p2 = p1;
            // p1 moves past the next newline, so each line keeps its own \n, which ends up in the
            // last piece written for it.
            p1 = dtdContent.indexOf("\n", p1) + 1;

            String line = dtdContent.substring(p2,p1);

            // continuation lines are indented up to the second space of the declaration
            p2 = line.indexOf(" ");
            p2 = line.indexOf(" ", p2 + 1);
            StringBuffer sb = new StringBuffer();
            for(int index=0;index<p2;index++)
            {
                sb.append(" ");
            }
            String tab = sb.toString();

            int wrap = lineWrap;
            first = true;
            while(line.length() > wrap)
            {
                int index = line.indexOf(" ", wrap);
                // With no space at or after the limit, the remainder cannot be split and becomes
                // one piece.
                if (index == -1)index=line.length();
                String token = line.substring(0, index);


                if (first)
                {
                    buffer.append(token);
                    if (token.length()!=line.length()) buffer.append("\n");
                    line = line.substring(token.length(), line.length());
                    // Later pieces already carry the indent, so the limit shrinks by its width:
                    // lineWrap 20 and an indent of 14 leave 6. Math.max keeps it at least 1 when
                    // the indent is wider than the limit.
                    wrap = Math.max(wrap - p2, 1);
                    first = false;
                }
                else
                {
                    buffer.append(tab).append(token);
                    if (token.length()!=line.length()) buffer.append("\n");
                    line = line.substring(token.length(), line.length());
                }
            }
            if (!line.equalsIgnoreCase("")) {

                if (first) buffer.append(line);
                else buffer.append(tab).append(line);
            }
        }
        return buffer;
   }

   /**
    * DataModel is built from the same model so that child names can be resolved to the tag names
    * of their classes.
    */
   public static StringBuffer traverseOM(ObjectModel om)
   throws DataModel.MissingRootClassException
   {
        StringBuffer sb = new StringBuffer();
        StringBuffer elementDecls = new StringBuffer();

        DataModel dataModel = new DataModel(om);
        Iterator it = om.get_ClassList().iterator();

        while(it.hasNext())
        {
            _Class _class = (_Class)it.next();

            String tagname = _class.getTagNameText();

            List l = _class.getChildEitherList();
            // Only this branch recurses into children. The same test below picks the buffer for
            // the ATTLIST lines, so they follow their own ELEMENT line.
            if (l!=null && l.size()>0)  // complex type
            {
                sb.append("<!ELEMENT " + tagname + " ");
                sb.append("(");
                traverseChildEitherList(dataModel, sb, l);
                sb.append(")");
                sb.append(">\n");

            }
            else if ((_class.getEmpty()!=null) && (_class.getEmpty().isOn())) // empty
            {
                elementDecls.append("<!ELEMENT " + tagname + " ");
                elementDecls.append("EMPTY");
                elementDecls.append(">\n");
            }
            else  // #PCDATA
            {
                elementDecls.append("<!ELEMENT " + tagname + " ");
                elementDecls.append("(#PCDATA)");
                elementDecls.append(">\n");
            }

            // Add attribute list declarations for all attributes
            List attrList = _class.getAttributeList();
            if (attrList!=null)
            {
                Iterator it2 = attrList.iterator();
                while(it2.hasNext())
                {
                    Attribute a= (Attribute)it2.next();
                    String name = a.getNameText();

                    String type = a.getTypeText();
                    String defaultModifierType = a.getDefaultTypeText(); // #REQUIRED, e.g.
                    String defaultModifierValue = a.getDefaultValueText(); // Green, yellow, red
                    String propertyName = a.getPropertyNameText();
                    String attrtype = a.getValueTypeText();

                    if (l!=null && l.size()>0)
                    {
                        // Name color, type CDATA, default type IMPLIED and no default value give
                        // <!ATTLIST car color CDATA #IMPLIED>. The # is added here, so the default
                        // type text is kept without it.
                        sb.append("<!ATTLIST " + tagname + " ");
                        sb.append(name + " " + type + " ");
                        if (defaultModifierType!=null)  sb.append("#"+defaultModifierType);
                        if (defaultModifierValue!=null)  sb.append(" \""+defaultModifierValue+"\"");
                        sb.append(">\n");
                    }
                    else
                    {
                        elementDecls.append("<!ATTLIST " + tagname + " ");
                        elementDecls.append(name + " " + type + " ");
                        if (defaultModifierType!=null)  elementDecls.append("#"+defaultModifierType);
                        if (defaultModifierValue!=null)  elementDecls.append(" \""+defaultModifierValue+"\"");
                        elementDecls.append(">\n");
                    }
                }
            }
        }
        // Appending elementDecls last puts every EMPTY and #PCDATA element after all elements with
        // children, whatever their order in the class list.
        sb.append(elementDecls.toString());
        return sb;
    }

    /**
     * Writes a comma-separated particle list into sb and recurses into each branch of a choice.
     * offset counts the items already written, so only the first item has no leading comma. Any
     * entry that is not a Child is cast to Either.
     */
    private static void traverseChildEitherList(DataModel dataModel,
                                                StringBuffer sb,
                                                List childEitherList)
    {
        int offset = 0;
        Iterator it2 = childEitherList.iterator();
        while(it2.hasNext())
        {
            Object o = it2.next();

                if (o instanceof Child) // basic child
                {
                    if (offset > 0) sb.append(", ");
                    Child c = (Child)o;
                    String name = c.getNameText();
                    String op = c.getOperatorText(); // ?, +, *, etc...
                    // A child entry holds a class name, and the DTD needs that class's tag name,
                    // which findClass supplies.
                    sb.append(dataModel.findClass(name).getTagNameText());
                    if (op!=null)
                    {
                        // Only these three operator words map to ?, * and +; null or any other
                        // text leaves the particle without a suffix.
                        if (op.equalsIgnoreCase("optional"))
                            sb.append("?");
                        else if (op.equalsIgnoreCase("zero-or-more"))
                            sb.append("*");
                        else if (op.equalsIgnoreCase("one-or-more"))
                            sb.append("+");
                    }

                    offset++;
                }
                else                    // Child choice
                {
                    if (offset > 0) sb.append(", ");
                    Either e = (Either)o;
                    Left left = e.getLeft();
                    Right right = e.getRight();
                    String op = e.getOperatorText(); // ?, +, *, etc...

                    // A choice is written as (left | right), followed by its operator. A branch of
                    // more than one item gets its own brackets because its items are joined by
                    // commas: left [a, b], right [c] and zero-or-more give ((a, b) | c)*. Without
                    // a left branch no bar is written, leaving (c).
                    sb.append("(");

                    if(left!=null &&  left.getChildEitherList()!=null)
                    {
                        boolean group = left.getChildEitherList().size() > 1;
                        if (group) sb.append("(");
                        traverseChildEitherList(dataModel, sb, left.getChildEitherList());
                        if (group) sb.append(")");
                        sb.append(" | ");
                    }

                    if(right!=null &&  right.getChildEitherList()!=null)
                    {
                        boolean group = right.getChildEitherList().size() > 1;
                        if (group) sb.append("(");
                        traverseChildEitherList(dataModel, sb, right.getChildEitherList());
                        if (group) sb.append(")");
                    }

                    sb.append(")");

                    if (op!=null)
                    {
                        if (op.equalsIgnoreCase("optional"))
                            sb.append("?");
                        else if (op.equalsIgnoreCase("zero-or-more"))
                            sb.append("*");
                        else if (op.equalsIgnoreCase("one-or-more"))
                            sb.append("+");
                    }

                    offset++;
                }
        }
    }

}

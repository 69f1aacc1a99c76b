/*
 * Models one page as a set of positioned frames, with a subset marked as flow frames, a page
 * number, a page type, an orientation and links to flow page and section templates. The template
 * constructors copy the template's geometry, settings, color and frames into a new page, and
 * rebuild the flow list by name. draw first fills the page background when a color is set. It then
 * draws either every frame or only the flow frames, depending on the graphics context, each
 * clipped and translated to its own bounds.
 */
package com.klg.jclass.page;

import com.klg.jclass.page.render.BoxRender;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class JCPage extends PageArea
{
	/**
	 * setPageType resets this to 0 for any type other than PAGE_TYPE_DOCUMENT, so only document
	 * pages keep a number.
	 */
	protected int pageNumber = 0;
	/**
	 * Frames drawn when the context is a Markup; setFlowFrameList requires each one to be in
	 * frameList.
	 */
	protected List flowFrameList;

	protected JCPage flowPageTemplate;
	protected JCPage flowSectionTemplate;
	protected int pageType = PAGE_TYPE_DOCUMENT;
	/**
	 * Name of the page this one was built from; set by the template constructors.
	 */
	protected String templateName;
	protected boolean firstTemplate = false;
	protected int orientation = ORIENTATION_AUTOMATIC;

	public static final int PAGE_TYPE_TEMPLATE = 1;
	public static final int PAGE_TYPE_DOCUMENT = 2;
	public static final int PAGE_TYPE_TEAR_OFF = 3;
	public static final int PAGE_TYPE_DELETED = 4;

	public static final int ORIENTATION_AUTOMATIC = 0;
	public static final int ORIENTATION_PORTRAIT = 1;
	public static final int ORIENTATION_LANDSCAPE = 2;


	public JCPage()
	{
		super();
		flowFrameList = new Vector();
	}

	public JCPage(JCDocument doc)
	{
		super(doc);
		flowFrameList = new Vector();
	}

	public JCPage(String name)
	{
		super(name);
		flowFrameList = new Vector();
	}

	public JCPage(String name, JCDocument doc)
	{
		super(name, doc);
		flowFrameList = new Vector();
	}

	public JCPage(String name, JCUnit.Point location, JCUnit.Dimension size)
	{
		super(name, location, size);
		flowFrameList = new Vector();
	}

	public JCPage(String name, JCDocument doc, JCUnit.Point location, JCUnit.Dimension size)
	{
		super(name, doc, location, size);
		flowFrameList = new Vector();
	}

/*
**	Create a new page using the specified page as a template
*/
	public JCPage(String name, JCPage template_page)
	{
		// Each template frame is cloned and rebound to this page, so this page holds frame objects
		// distinct from the template's.
		super(name, template_page.location, template_page.size);
		this.templateName = new String(template_page.name.toString());
		this.orientation = template_page.orientation;
		this.flowPageTemplate = template_page.flowPageTemplate;
		this.flowSectionTemplate = template_page.flowSectionTemplate;

		if(template_page.color != null)
		{
			setColor(template_page.color);
		}

		for(Iterator i = template_page.frameList.iterator(); i.hasNext(); )
		{
			JCFrame f = (JCFrame)i.next();
			JCFrame new_frame = (JCFrame)f.clone();
			new_frame.setPage(this);
			frameList.add(new_frame);
		}

		// The flow list is rebuilt by passing each template flow frame's name to stringToFrame
		// instead of adding the template's frame objects directly.
		flowFrameList = new Vector();
		for(Iterator i = template_page.flowFrameList.iterator(); i.hasNext(); )
		{
			JCFrame f = (JCFrame)i.next();
			JCFrame new_frame = stringToFrame(f.getName());
			flowFrameList.add(new_frame);
		}
	}

	/**
	 * Same as the constructor above, but each cloned frame also gets the document before being
	 * bound to this page.
	 */
	public JCPage(String name, JCDocument doc, JCPage template_page)
	{
		super(name, doc, template_page.location, template_page.size);
		this.templateName = new String(template_page.name.toString());
		this.orientation = template_page.orientation;
		this.flowPageTemplate = template_page.flowPageTemplate;
		this.flowSectionTemplate = template_page.flowSectionTemplate;

		if(template_page.color != null)
		{
			setColor(template_page.color);
		}

		for(Iterator i = template_page.frameList.iterator(); i.hasNext(); )
		{
			JCFrame f = (JCFrame)i.next();
			JCFrame new_frame = (JCFrame)f.clone();
			new_frame.setDocument(doc);
			new_frame.setPage(this);
			frameList.add(new_frame);
		}

		flowFrameList = new Vector();
		for(Iterator i = template_page.flowFrameList.iterator(); i.hasNext(); )
		{
			JCFrame f = (JCFrame)i.next();
			JCFrame new_frame = stringToFrame(f.getName());
			flowFrameList.add(new_frame);
		}
	}

/*
**	Get page number (0 = not numbered)
*/
	public int getPageNumber()
	{
		return pageNumber;
	}

/*
**	Set page number (0 = not numbered)
*/
	public void setPageNumber(int page_number)
	{
		pageNumber = page_number;
	}

/*
**	Get flow page template
*/
	public JCPage getFlowPageTemplate()
	{
		return flowPageTemplate;
	}

/*
**	Set flow page template
*/
	public void setFlowPageTemplate(JCPage template)
	{
		flowPageTemplate = template;
	}

/*
**	Get flow section template
*/
	public JCPage getFlowSectionTemplate()
	{
		return flowSectionTemplate;
	}

/*
**	Set flow section template
*/
	public void setFlowSectionTemplate(JCPage template)
	{
		flowSectionTemplate = template;
	}

/*
**	Get flow frames
*/
	public List getFlowFrameList()
	{
		return flowFrameList;
	}

/*
**	Set flow frames, must all be in frameList
*/
	public void setFlowFrameList(List flow)
	{
		// Every frame is checked before assignment, so a rejected list leaves the current flow
		// list unchanged.
		for(Iterator i = flow.iterator(); i.hasNext(); )
		{
			JCFrame f = (JCFrame)i.next();
			if(!frameList.contains(f))
			{
				throw new IllegalArgumentException("Frame specified in flow List not in this page");
			}
		}
		// The caller's list is stored, not copied, so later changes to it change what draw
		// iterates for a Markup.
		flowFrameList = flow;
	}

/*
**	Determine whether this is the first template of the section
*/
	public boolean isFirstTemplate()
	{
		return firstTemplate;
	}

/*
**	Set whether this is the first template of the section
*/
	public void setFirstTemplate(boolean is_first)
	{
		firstTemplate = is_first;
	}

	protected String getTemplateName()
	{
		return templateName;
	}

	protected void setTemplateName(String template_name)
	{
		templateName = template_name;
	}

	protected int getOrientation()
	{
		return orientation;
	}

	protected void setOrientation(int orient)
	{
		orientation = orient;
	}

	public int getPageType()
	{
		return pageType;
	}

	public void setPageType(int page_type)
	{
		// Only 1 to 3 pass; 0 and PAGE_TYPE_DELETED throw. For example,
		// setPageType(PAGE_TYPE_TEMPLATE) on page 5 sets the number to 0.
		if(page_type <= 0 || page_type > PAGE_TYPE_TEAR_OFF)
		{
			throw new IllegalArgumentException("Unrecognised page type");
		}
		else
		{
			if(page_type != PAGE_TYPE_DOCUMENT)
			{
				pageNumber = 0;
			}
			pageType = page_type;
		}
	}

	public Rectangle2D getPageSize()
	{
		// Location and size are each converted from their own units to points, and the rectangle
		// keeps the page location as origin, whereas draw fills from 0,0.
		double x = JCUnit.getAsPoints(location.units, location.x);
		double y = JCUnit.getAsPoints(location.units, location.y);

		double width = JCUnit.getAsPoints(size.units, size.width);
		double height = JCUnit.getAsPoints(size.units, size.height);

		return new Rectangle2D.Double(x, y, width, height);
	}

	public void delete()
	{
		// The type is assigned directly because setPageType refuses PAGE_TYPE_DELETED.
		frameList = null;
		flowFrameList = null;
		pageType = PAGE_TYPE_DELETED;
	}


/*
**	Draw this page to the specified Graphics2D context
*/
	public void draw(Graphics2D gc)
	{
		Graphics2D gc1;

	/*
	**	Fill in background
	*/
		if(color != null)
		{
			// A copy of the context keeps the background clip from carrying over into frame
			// drawing.
			gc1 = (Graphics2D)gc.create();
			if(gc1 instanceof Graphics2DBase)
			{
				((Graphics2DBase)gc1).setFrameRoot();
			}

			double w = size.getWidth().getAs(JCUnit.POINTS);
			double h = size.getHeight().getAs(JCUnit.POINTS);

			Rectangle2D.Double rect = new Rectangle2D.Double(0, 0, w, h);
			gc1.setClip(rect);

			JCDrawStyle style = new JCDrawStyle();
			style.setFillForegroundColor(color);
			style.makeImmutable();

			// The box render is built on the first draw with a color and reused on later draws.
			if(background == null)
			{
				background = new BoxRender(new JCUnit.Point(), size, style);
				((BoxRender)background).setFilled(true);
			}

			background.draw(gc1);
			gc1.dispose();
		}

	/*
	**	Draw each frame
	*/
		Iterator frames;
		// A Markup context gets only the flow frames; any other context gets every frame in
		// frameList.
		if(gc instanceof Markup)
		{
			frames = flowFrameList.iterator();
		}
		else
		{
			frames = frameList.iterator();
		}

		while(frames.hasNext())
		{
			JCFrame frame = (JCFrame)frames.next();
			JCUnit.Point location = frame.getLocation();

			double x = location.getX().getAs(JCUnit.POINTS);
			double y = location.getY().getAs(JCUnit.POINTS);

			JCUnit.Dimension size = frame.getSize();

			double width = size.getWidth().getAs(JCUnit.POINTS);
			double height = size.getHeight().getAs(JCUnit.POINTS);

		/*
		**	Set clipping region to the bounding box of the frame
		*/
			gc1 = (Graphics2D)gc.create();
			if(gc1 instanceof Graphics2DBase)
			{
				((Graphics2DBase)gc1).setFrameRoot();
			}

			// The clip is set before translating, so it is in page coordinates: a frame at 72,36
			// sized 200 by 100 clips to 72..272 across and 36..136 down.
			Rectangle2D.Double r2d = new Rectangle2D.Double(x, y, width, height);
			gc1.setClip(r2d);

		/*
		**	Translate origin to upper left corner of frame
		*/
			gc1.translate(x, y);

			// Applied after the translation, so the mask is in frame coordinates and replaces the
			// frame-bounds clip. Its right and bottom values are passed as the rectangle's width
			// and height.
			JCUnit.Margins clip_mask = frame.getClipMask();
			if(clip_mask != null)
			{
				x = clip_mask.getLeft().getAs(JCUnit.POINTS);
				y = clip_mask.getTop().getAs(JCUnit.POINTS);

				width = clip_mask.getRight().getAs(JCUnit.POINTS);
				height = clip_mask.getBottom().getAs(JCUnit.POINTS);

				Rectangle2D.Double r = new Rectangle2D.Double(x, y, width, height);
				gc1.setClip(r);
			}

		/*
		**	Draw the frame
		*/
			frame.draw(gc1);
			gc1.dispose();
		}
	}
}

/*
 * Maps tag names to TagHandler objects for the HTML reader, building each handler on first request
 * and reusing it afterwards. getHandler looks in a Hashtable keyed by the exact name string. On a
 * miss it calls createHandler, which walks a chain of case-insensitive comparisons and constructs
 * the matching handler with the shared read state. TagDispatcher calls getHandler with upper-cased
 * tag names for every start and end tag, so the start and the end of one tag reach the same
 * handler instance.
 */
package com.tf.cvcalc.view.filter.html.read;

import com.tf.common.filter.FilterComponent;
import java.util.Hashtable;
import java.util.Map;

/**
 * Implementation of a tag handler factory.
 */
public class TagHandlerFactory implements FilterComponent {

	/**
	 * The map of name to handler.
	 */
	private Map handlers;

	/**
	 * The current read state.
	 */
	private HtmlReadState context;

	/**
	 * Constructs the handler factory given an initial state.
	 */
	public TagHandlerFactory(HtmlReadState initialState) {
		// Every handler built here is constructed with this one state object, so all handlers read
		// and change the same reading state.
		this.context = initialState;
		// Hashtable rejects null keys, so calling getHandler with a null name throws
		// NullPointerException rather than returning null.
		this.handlers = new Hashtable();
	}

	/**
	 * Returns the handler for the given tag, lazily instantiating
	 * it if it has not already been created.
	 * @param name the tag name
	 * @return the handler
	 */
	public TagHandler getHandler(String name) {
		// The lookup is case-sensitive, although createHandler is not. For example, "td" and "TD"
		// would each miss once and produce two separate TdFilter instances. Callers that pass
		// upper-cased names, as TagDispatcher does, keep one handler per tag.
		TagHandler handler = (TagHandler)handlers.get(name);
		// On a miss the full comparison chain runs. For "TD", the first call creates and caches a
		// TdFilter, and every later "TD" call returns that same object together with any state it
		// kept from earlier elements.
		if (handler == null) {
			handler = createHandler(name);
			// Unsupported names are never cached. A name such as "BLINK" therefore repeats the
			// whole chain on each start and end tag and gets null every time.
			if (handler != null)
				handlers.put(name, handler);
		}
		// When the result is null, TagDispatcher skips the start or end event for that tag. Text
		// inside the tag is still routed to the current node's handler, or appended to the state
		// if there is none.
		return handler;
	}

	/**
	 * Creates a new handler for the given tag name. Returns null if
	 * the tag is unsupported.
	 * @return the handler
	 */
	private TagHandler createHandler(String tag) {
		// Each test is an exact, case-insensitive match, so branch order never changes the result.
		// Order only affects cost: "tr" or an unknown name takes 91 comparisons.
		if (tag.equalsIgnoreCase("applet"))
			return new AppletFilter(context);
		else if (tag.equalsIgnoreCase("area"))
			return new AreaFilter(context);
		else if (tag.equalsIgnoreCase("basefont"))
			return new BasefontFilter(context);
		else if (tag.equalsIgnoreCase("base"))
			return new BaseFilter(context);
		else if (tag.equalsIgnoreCase("blockquote"))
			return new BlockquoteHandler(context);
		else if (tag.equalsIgnoreCase("center"))
			return new CenterElement(context);
		else if (tag.equalsIgnoreCase("div"))
			return new DivHandler(context);
		else if (tag.equalsIgnoreCase("dl"))
			return new DefinitionListTag(context);
		else if (tag.equalsIgnoreCase("fieldset"))
			return new FieldsetHandler(context);
		else if (tag.equalsIgnoreCase("form"))
			return new FormHandler(context);
		else if (tag.equalsIgnoreCase("h1"))
			return new HeadingHandler(context);
		else if (tag.equalsIgnoreCase("h2"))
			return new Heading2Filter(context);
		else if (tag.equalsIgnoreCase("h3"))
			return new Heading3Filter(context);
		else if (tag.equalsIgnoreCase("h4"))
			return new Heading4Filter(context);
		else if (tag.equalsIgnoreCase("h5"))
			return new Heading5Filter(context);
		else if (tag.equalsIgnoreCase("h6"))
			return new Heading6Filter(context);
		else if (tag.equalsIgnoreCase("hr"))
			return new HrTagHandler(context);
		else if (tag.equalsIgnoreCase("noscript"))
			return new NoscriptHandler(context);
		else if (tag.equalsIgnoreCase("pre"))
			return new PreElement(context);
		else if (tag.equalsIgnoreCase("p"))
			return new ParagraphElement(context);
		else if (tag.equalsIgnoreCase("table"))
			return new TableHandler(context);
		else if (tag.equalsIgnoreCase("ul"))
			return new ListHandler(context);
		else if (tag.equalsIgnoreCase("ol"))
			return new OlTag(context);

		else if (tag.equalsIgnoreCase("body"))
			return new BodyTag(context);
		else if (tag.equalsIgnoreCase("caption"))
			return new CaptionTag(context);
		else if (tag.equalsIgnoreCase("colgroup"))
			return new ColgroupFilter(context);
		else if (tag.equalsIgnoreCase("col"))
			return new ColFilter(context);
		else if (tag.equalsIgnoreCase("dd"))
			return new DdFilter(context);
		else if (tag.equalsIgnoreCase("del"))
			return new DelFilter(context);
		else if (tag.equalsIgnoreCase("dir"))
			return new DirFilter(context);
		else if (tag.equalsIgnoreCase("dt"))
			return new DtFilter(context);
		else if (tag.equalsIgnoreCase("frameset"))
			return new FramesetFilter(context);
		else if (tag.equalsIgnoreCase("frame"))
			return new FrameHandler(context);
		else if (tag.equalsIgnoreCase("head"))
			return new HeadHandler(context);
		else if (tag.equalsIgnoreCase("iframe"))
			return new IframeHandler(context);
		else if (tag.equalsIgnoreCase("abbr"))
			return new AbbrHandler(context);
		else if (tag.equalsIgnoreCase("acronym"))
			return new AcronymFilter(context);
		else if (tag.equalsIgnoreCase("address"))
			return new AddressFilter(context);
		else if (tag.equalsIgnoreCase("a"))
			return new AnchorTagHandler(context);
		else if (tag.equalsIgnoreCase("bdo"))
			return new BdoTagHandler(context);
		else if (tag.equalsIgnoreCase("big"))
			return new BigTagHandler(context);
		else if (tag.equalsIgnoreCase("br"))
			return new BrTagHandler(context);
		else if (tag.equalsIgnoreCase("b"))
			return new BoldHandler(context);
		else if (tag.equalsIgnoreCase("button"))
			return new ButtonElement(context);
		else if (tag.equalsIgnoreCase("cite"))
			return new CiteHandler(context);
		else if (tag.equalsIgnoreCase("code"))
			return new CodeHandler(context);
		else if (tag.equalsIgnoreCase("dfn"))
			return new DfnTag(context);
		else if (tag.equalsIgnoreCase("em"))
			return new EmTag(context);
		else if (tag.equalsIgnoreCase("font"))
			return new FontTag(context);
		else if (tag.equalsIgnoreCase("img"))
			return new ImgTag(context);
		else if (tag.equalsIgnoreCase("input"))
			return new InputFilter(context);
		else if (tag.equalsIgnoreCase("i"))
			return new ItalicFilter(context);
		else if (tag.equalsIgnoreCase("kbd"))
			return new KbdFilter(context);
		else if (tag.equalsIgnoreCase("label"))
			return new LabelFilter(context);
		else if (tag.equalsIgnoreCase("map"))
			return new MapFilter(context);
		else if (tag.equalsIgnoreCase("object"))
			return new ObjectFilter(context);
		else if (tag.equalsIgnoreCase("q"))
			return new QuoteHandler(context);
		else if (tag.equalsIgnoreCase("samp"))
			return new SampHandler(context);
		else if (tag.equalsIgnoreCase("script"))
			return new ScriptHandler(context);
		else if (tag.equalsIgnoreCase("select"))
			return new SelectHandler(context);
		else if (tag.equalsIgnoreCase("small"))
			return new SmallHandler(context);
		else if (tag.equalsIgnoreCase("span"))
			return new SpanFilter(context);
		else if (tag.equalsIgnoreCase("s"))
			return new StrikeFilter(context);
		else if (tag.equalsIgnoreCase("strike"))
			return new StrikeTagHandler(context);
		else if (tag.equalsIgnoreCase("strong"))
			return new StrongTagHandler(context);
		else if (tag.equalsIgnoreCase("sub"))
			return new SubTagHandler(context);
		else if (tag.equalsIgnoreCase("sup"))
			return new SupTagHandler(context);
		else if (tag.equalsIgnoreCase("textarea"))
			return new TextareaHandler(context);
		else if (tag.equalsIgnoreCase("tt"))
			return new TeletypeElement(context);
		else if (tag.equalsIgnoreCase("u"))
			return new UnderlineElement(context);
		else if (tag.equalsIgnoreCase("var"))
			return new VarHandler(context);
		else if (tag.equalsIgnoreCase("ins"))
			return new InsHandler(context);

		else if (tag.equalsIgnoreCase("isindex"))
			return new IsindexTag(context);
		else if (tag.equalsIgnoreCase("legend"))
			return new LegendTag(context);
		else if (tag.equalsIgnoreCase("link"))
			return new LinkTag(context);
		else if (tag.equalsIgnoreCase("li"))
			return new LiTag(context);
		else if (tag.equalsIgnoreCase("menu"))
			return new MenuFilter(context);
		else if (tag.equalsIgnoreCase("meta"))
			return new MetaFilter(context);
		else if (tag.equalsIgnoreCase("noframes"))
			return new NoframesFilter(context);
		else if (tag.equalsIgnoreCase("optgroup"))
			return new OptgroupFilter(context);
		else if (tag.equalsIgnoreCase("option"))
			return new OptionHandler(context);
		else if (tag.equalsIgnoreCase("param"))
			return new ParamHandler(context);
		else if (tag.equalsIgnoreCase("style"))
			return new StyleHandler(context);

		else if (tag.equalsIgnoreCase("html"))
			return new HtmlHandler(context);
		else if (tag.equalsIgnoreCase("tbody"))
			return new TbodyHandler(context);
		else if (tag.equalsIgnoreCase("td"))
			return new TdFilter(context);
		else if (tag.equalsIgnoreCase("tfoot"))
			return new TfootFilter(context);

		else if (tag.equalsIgnoreCase("thead"))
			return new TheadTagHandler(context);
		else if (tag.equalsIgnoreCase("th"))
			return new ThTagHandler(context);
		else if (tag.equalsIgnoreCase("title"))
			return new TitleTagHandler(context);
		else if (tag.equalsIgnoreCase("tr"))
			return new TrTagHandler(context);
		// Reached only when no branch matched, which includes the empty string.
		return null;
	}

}

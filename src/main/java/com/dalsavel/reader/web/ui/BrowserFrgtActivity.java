package com.dalsavel.reader.web.ui;

/**
 * The web page screen opened from a web page (Router.startNewWebActivity), so that a page's new
 * page stacks over it as a screen of its own.
 */
public class BrowserFrgtActivity extends BaseWebActivity {
}

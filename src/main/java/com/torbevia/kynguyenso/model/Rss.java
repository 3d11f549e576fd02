package com.torbevia.kynguyenso.model;

// <rss>
// <version>3.0</version>
// <channel></channel>
// </rss>
public class Rss {
	/**
	 * These are plain public fields with no initialiser, so both are null until assigned.
	 */
	public Channel channel;
	public NewChannel newChannel;

}

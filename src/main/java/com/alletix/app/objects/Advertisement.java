/*
 * Holds one advertisement: the image URL to display and the link opened on click.
 */
package com.alletix.app.objects;

public class Advertisement
{
	public String imageUrl;
	public String link;


	public Advertisement(String imageUrl, String link)
	{
		this.imageUrl = imageUrl;
		this.link = link;
	}
}

package com.alletix.app.objects;

public class PostDetails
{
	public String slug;
	public String title;
	public String excerpt;
	public String date;
	public String imageUrl;
	public String author;
}

/*
 * One stored clip; text stays inline only until startup moves it into an exporter file and records
 * its textId.
 */
package com.brameza.clipboard.dto;

public class ClipboardDto
{
	public ClipboardDto() {}

	public ClipboardDto(String textId, String title, Integer length, Long timestamp, Boolean pin)
	{
		this.textId = textId;
		this.title = title;
		this.length = length;
		this.timestamp = timestamp;
		this.pin = pin;
	}

	public String  textId;
	public String  text;
	public String    title;
	public Integer   length;
	public Long      timestamp;
	public Boolean   pin;
}

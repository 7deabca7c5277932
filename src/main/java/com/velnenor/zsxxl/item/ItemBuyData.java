/*
 * Plain holder for one item purchase: item id, count, buy type and price.
 */
package com.velnenor.zsxxl.item;

public class ItemBuyData {
	public int propId;
	public int propNum;
	public int buyType;
	public int propPrice;
}

/*
 * Checks UtilMath's rotation, offset, polygon hit and MD5 helpers on small worked cases.
 */
package com.Velnenor.plugins.utils;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

public class CoreUtilMathTest {
	@Test
	public void rotatedLinesAndOffsetPointsKeepTheirValues() {
		// Rotating (1,0)-(2,0) by 90 degrees about the origin gives (0,1)-(0,2); rotating
		// (5,0)-(6,0) by 180 gives (-5,0)-(-6,0).
		float[] first = UtilMath.getLineRotaionPos(new float[] { 1, 0, 2, 0 }, 0, 0, 90);
		float[] second = UtilMath.getLineRotaionPos(new float[] { 5, 0, 6, 0 }, 0, 0, 180);
		assertEquals("the first result is not overwritten by the second", 1, first[1], 0.001f);
		assertEquals(-5, second[0], 0.001f);
		// cos π is -1, so x is 10 - 6 = 4; sin π is near zero, leaving y at 10.
		Vector2 left = UtilMath.getPointByRadian(new Vector2(10, 10), Math.PI, 6);
		assertEquals("a negative offset rounds to -6", 4, left.x, 0);
		assertEquals(10, left.y, 0);
	}

	@Test
	public void polygonHitsARectangleOnItsClosingEdgeOrInside() {
		Polygon triangle = new Polygon(new float[] { 0, 0, 10, 0, 0, 10 });
		// The rectangle spans x -2..1 and y 4..5, straddling the triangle's left edge at x = 0.
		assertTrue("crosses only the edge from (0,10) back to (0,0)", UtilMath.polygonHitRect(triangle, new Rectangle(-2, 4, 3, 1)));
		assertTrue("lies inside", UtilMath.polygonHitRect(triangle, new Rectangle(1, 1, 2, 2)));
		// Every point of this rectangle has x + y of at least 16, beyond the hypotenuse x + y =
		// 10.
		assertFalse(UtilMath.polygonHitRect(triangle, new Rectangle(8, 8, 2, 2)));
	}

	@Test
	public void md5IsTheDigestOfTheTextsUtf8Bytes() {
		// The expected value is the digest of the UTF-8 bytes, so hashing in another charset would
		// change it.
		assertEquals("a7bac2239fcdcb3a067903d8077c4a07", UtilMath.string32MD5("中文"));
	}
}

package com.Velnenor.plugins.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Polyline;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pools;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 静态数学公式计算类
 *
 */
public class UtilMath {
	public static Polygon PolygonTem = new Polygon();
	public static Polygon PolygonTem2 = new Polygon();
	public static Vector2 Vector2Tem = new Vector2();
	public static Vector2 Vector2Tem2 = new Vector2();
	public static Rectangle RecTem = new Rectangle();
	public static Color ColorTem = new Color();
	private static Charset _mDefaultCharset;

	/**
	 * @describe 角度转弧度
	 * @param angleSize
	 * @return
	 */
	public static double angle2Radian(double angleSize) {
		return Math.PI * angleSize / 180;
	}

	/**
	 * @describe 线段是否相交检测
	 * @param p1
	 * @param p2
	 * @param rect
	 * @return
	 */
	public static boolean checkRectLine(Vector2 p1, Vector2 p2, Rectangle rect) {
		// An endpoint inside the rectangle counts as a hit. Without this, a segment lying wholly
		// inside would cross no edge.
		if (rect.contains(p1) || rect.contains(p2)) {
			return true;
		}
		boolean hasIntersection = false;
		// 顶边
		hasIntersection |= checkRectLineH(p1, p2, rect.y + rect.height, rect.x, rect.x + rect.width);
		// 底边
		hasIntersection |= checkRectLineH(p1, p2, rect.y, rect.x, rect.x + rect.width);
		// 左边
		hasIntersection |= checkRectLineV(p1, p2, rect.x, rect.y, rect.y + rect.height);
		// 右边
		hasIntersection |= checkRectLineV(p1, p2, rect.x + rect.width, rect.y, rect.y + rect.height);
		return hasIntersection;
	}

	/**
	 * @describe 线段相交检测
	 * @param p1
	 * @param p2
	 * @param y
	 * @param xMin
	 * @param xMax
	 * @return
	 */
	private static boolean checkRectLineH(Vector2 p1, Vector2 p2, float y, float xMin, float xMax) {
		boolean flag = false;
		// 目标不在垂直方向边线范围内
		if ((y < p1.y && y < p2.y) || (y > p1.y && y > p2.y)) {
			return flag;
		}
		// 水平线段
		if (p1.y == p2.y) {
			// 端点在水平方向边线范围内
			if (y == p1.y) {
				// 端点不都在水平边线左侧
				if (!(p1.x < xMin && p2.x < xMin)) {
					// 端点不都在水平边线右侧
					if (!(p1.x > xMax && p2.x > xMax)) {
						flag = true;
					}
				}
			}
		} else {
			// Here p1.y != p2.y, so the division is defined. This is the x where the segment meets
			// the line at y.
			float x = (p2.x - p1.x) * (y - p1.y) / (p2.y - p1.y) + p1.x;
			// 交点在水平边线范围内
			if (x >= xMin && x <= xMax) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * @describe 线段相交检测
	 * @param p1
	 * @param p2
	 * @param x
	 * @param yMin
	 * @param yMax
	 * @return
	 */
	private static boolean checkRectLineV(Vector2 p1, Vector2 p2, float x, float yMin, float yMax) {
		boolean flag = false;
		// 目标不在水平方向边线范围内
		if ((x < p1.x && x < p2.x) || (x > p1.x && x > p2.x)) {
			return flag;
		}
		// 垂直线段
		if (p1.x == p2.x) {
			// 端点在垂直方向边线范围内
			if (x == p1.x) {
				// 端点不都在垂直边线下侧
				if (!(p1.y < yMin && p2.y < yMin)) {
					// 端点不都在垂直边线上侧
					if (!(p1.y > yMax && p2.y > yMax)) {
						flag = true;
					}
				}
			}
		} else {
			// Here p1.x != p2.x, so the division is defined. This is the y where the segment meets
			// the line at x.
			float y = (p2.y - p1.y) * (x - p1.x) / (p2.x - p1.x) + p1.y;
			// 交点在垂直边线范围内
			if (y >= yMin && y <= yMax) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * @describe 获取两点直线与x轴的夹角
	 * @param beginX
	 * @param beginY
	 * @param endX
	 * @param endY
	 * @return
	 */
	public static double getAngle(float beginX, float beginY, float endX, float endY) {
		// Gives the direction from end toward begin, in (-π, π]. Swapping the arguments turns it
		// by π.
		return Math.atan2(beginY - endY, beginX - endX);
	}

	/**
	 * @describe 获取两点直线与x轴的夹角
	 * @param begin
	 * @param end
	 * @return
	 */
	public static double getAngle(Vector2 begin, Vector2 end) {
		return getAngle(begin.x, begin.y, end.x, end.y);
	}

	/**
	 * @describe 获得两个点之间的距离
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @return
	 */
	public static float getDistance(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	/**
	 * @describe 获得两个点之间的距离
	 * @param point1
	 * @param point2
	 * @return
	 */
	public static float getDistance(Vector2 point1, Vector2 point2) {
		return getDistance(point1.x, point1.y, point2.x, point2.y);
	}

	/**
	 * @describe 获取两直线的交点
	 * @param result
	 * @param line1Vt1
	 * @param line1Vt2
	 * @param line2Vt3
	 * @param line2Vt4
	 * @return
	 */
	public static boolean getIntersectionPoint(Vector2 result, Vector2 line1Vt1, Vector2 line1Vt2, Vector2 line2Vt3, Vector2 line2Vt4) {
		float x1 = line1Vt1.x;
		float y1 = line1Vt1.y;
		float x2 = line1Vt2.x;
		float y2 = line1Vt2.y;
		float x3 = line2Vt3.x;
		float y3 = line2Vt3.y;
		float x4 = line2Vt4.x;
		float y4 = line2Vt4.y;
		// Line-to-line intersection. It is written to result even when the method returns false.
		// Parallel lines make the denominators zero.
		result.x = ((x1 - x2) * (x3 * y4 - x4 * y3) - (x3 - x4) * (x1 * y2 - x2 * y1)) / ((x3 - x4) * (y1 - y2) - (x1 - x2) * (y3 - y4));
		result.y = ((y1 - y2) * (x3 * y4 - x4 * y3) - (x1 * y2 - x2 * y1) * (y3 - y4)) / ((y1 - y2) * (x3 - x4) - (x1 - x2) * (y3 - y4));
		boolean revValue = false;
		float l1 = line1Vt1.dst(line1Vt2);
		float c1 = result.dst(line1Vt1);
		float c2 = result.dst(line1Vt2);
		float l2 = line2Vt3.dst(line2Vt4);
		float c3 = result.dst(line2Vt3);
		float c4 = result.dst(line2Vt4);
		// The point is on both segments when its distances to the two ends add up to the segment
		// length, compared after rounding. For example, (0,0)-(10,0) and (5,-5)-(5,5) meet at
		// (5,0), and 5+5 = 10 for both.
		if (Math.round(c1 + c2) == Math.round(l1) && Math.round(c3 + c4) == Math.round(l2)) {
			revValue = true;
		}
		return revValue;
	}

	/**
	 * @describe 获取一点的长度的点
	 * @param sourcePos
	 * @param targetPos
	 * @param len
	 * @return
	 */
	public static Vector2 getLenByLine(Vector2 sourcePos, Vector2 targetPos, float len) {
		// The caller receives a pooled vector and may hand it back with Pools.free.
		Vector2 revValue = Pools.obtain(Vector2.class);
		// Target is passed as begin, so the angle points from source toward target. The result
		// lies len units from source along that direction.
		double angle = getAngle(targetPos.x, targetPos.y, sourcePos.x, sourcePos.y);
		revValue.y = (float) (Math.sin(angle) * len) + sourcePos.y;
		revValue.x = (float) Math.cos(angle) * len + sourcePos.x;
		return revValue;
	}

	/**
	 * @describe 获取线段绕原点旋转后的顶点
	 * @param points
	 * @param originX
	 * @param originY
	 * @param rot
	 * @return
	 */
	public static float[] getLineRotaionPos(float[] points, float originX, float originY, float rot) {
		Polyline polyline = Pools.obtain(Polyline.class);
		polyline.setVertices(points);
		polyline.setRotation(rot);
		polyline.setOrigin(originX, originY);
		float[] revValue = polyline.getTransformedVertices().clone();
		Pools.free(polyline);
		return revValue;
	}

	/**
	 * @describe 获取两点的直线的法线点
	 * @param result
	 * @param point
	 * @param lineTo1
	 * @param lineTo2
	 * @return
	 */
	public static Vector2 getPerpendicular(Vector2 result, Vector2 point, Vector2 lineTo1, Vector2 lineTo2) {
		// Uses the slope of the line, so lineTo1.x must differ from lineTo2.x.
		float k = (lineTo1.y - lineTo2.y) / (lineTo1.x - lineTo2.x);
		float a = lineTo1.y - k * lineTo1.x;
		// This is the foot of the perpendicular on y = kx + a. For example, line y = x with point
		// (0,2) gives (1,1).
		result.x = (point.x + k * point.y - k * a) / (k * k + 1.0F);
		result.y = k * result.x + a;
		return result;
	}

	/**
	 * @describe 求点到线段距离
	 * @param point
	 * @param lineStart
	 * @param lineEnd
	 * @return
	 */
	public static float getPoint2Line(Vector2 point, Vector2 lineStart, Vector2 lineEnd) {
		float a = 0, b = 0, c = 0;
		a = getDistance(lineStart.x, lineStart.y, lineEnd.x, lineEnd.y);
		b = getDistance(lineStart.x, lineStart.y, point.x, point.y);
		c = getDistance(lineEnd.x, lineEnd.y, point.x, point.y);
		// a is the segment length, and b and c are the distances from the point to the start and
		// to the end.
		if (c + b == a) {
			return 0F;
		}
		// A zero-length segment, or a right or obtuse angle at the start, makes the start the
		// nearest point.
		if ((a <= 0.000001) || (c * c >= a * a + b * b)) {
			return b;
		}
		// A right or obtuse angle at the end makes the end the nearest point.
		if (b * b >= a * a + c * c) {
			return c;
		}
		// Heron's area, then height = 2·area/base. For (0,0)-(4,0) and point (2,3): area 6,
		// distance 3.
		float p = (a + b + c) / 2;
		float s = (float) Math.sqrt(p * (p - a) * (p - b) * (p - c));
		return 2.0F * s / a;
	}

	/**
	 * @describe 按弧度和长度获取偏移后的点
	 * @param sourcePos
	 * @param rad
	 * @param len
	 * @return
	 */
	public static Vector2 getPointByRadian(Vector2 sourcePos, double rad, float len) {
		Vector2 revValue = Pools.obtain(Vector2.class);
		// The offset is rounded to whole units by adding 0.5 and flooring. For example, 6.0
		// becomes 6 and -6.0 becomes -6.
		revValue.y = (int) Math.floor(Math.sin(rad) * len + 0.5) + sourcePos.y;
		revValue.x = (int) Math.floor(Math.cos(rad) * len + 0.5) + sourcePos.x;
		return revValue;
	}

	/**
	 * @describe 获取点绕原点旋转后的位置
	 * @param x
	 * @param y
	 * @param originX
	 * @param originY
	 * @param rot
	 * @return
	 */
	public static Vector2 getPointRotaionPos(float x, float y, float originX, float originY, float rot) {
		// The origin is stored as a second vertex only so the polyline has two points. Only the
		// first transformed vertex is returned.
		float[] originVer = new float[] { x, y, originX, originY };
		Polyline polyline = Pools.obtain(Polyline.class);
		polyline.setVertices(originVer);
		// Polyline rotation is in degrees, not radians.
		polyline.setRotation(rot);
		polyline.setOrigin(originX, originY);
		float[] temp_vers = polyline.getTransformedVertices();
		Pools.free(polyline);
		Vector2 revValue = Pools.obtain(Vector2.class);
		revValue.set(temp_vers[0], temp_vers[1]);
		return revValue;
	}

	/**
	 * @describe 获取字符的编码方式
	 * @return
	 */
	public static Charset getResCharset() {
		// Created on first use and then reused.
		if (_mDefaultCharset == null)
			_mDefaultCharset = Charset.forName("UTF-8");
		return _mDefaultCharset;
	}

	/**
	 * @describe 判断一个线段是否和一个矩形相交
	 * @param vers
	 * @param rect
	 * @return
	 */
	public static boolean lineIntersectRect(float[] vers, Rectangle rect) {
		boolean flag = false;
		Vector2[] points = toVector2(vers);
		if (points == null || points.length < 2) {
			return flag;
		}
		boolean isintersection = false;
		// Vertices are taken as an open polyline. The edge from the last vertex back to the first
		// is not tested.
		for (int i = 0; i < points.length - 1; i++) {
			if (points[i + 1] == null) {
				continue;
			}
			isintersection = checkRectLine(points[i], points[i + 1], rect);
			if (isintersection) {
				return true;
			}
		}
		return flag;
	}

	/**
	 * @describe 判断多边形是否碰倒矩形
	 * @param polygon
	 * @param rect
	 * @return
	 */
	public static boolean polygonHitRect(Polygon polygon, Rectangle rect) {
		// Uses the transformed vertices, so the polygon's position, rotation and scale apply. The
		// closing edge counts too, and so does a rectangle lying wholly inside the polygon.
		float[] vers = polygon.getTransformedVertices();
		int n = vers.length;
		return lineIntersectRect(vers, rect) || checkRectLine(new Vector2(vers[n - 2], vers[n - 1]), new Vector2(vers[0], vers[1]), rect)
				|| polygon.contains(rect.x, rect.y);
	}

	/**
	 * @describe 从字节数组中读取字符串
	 * @param buffer
	 * @param len
	 * @return
	 */
	public static String readStrFromByte(ByteBuffer buffer, int len) {
		// Throws before reading, so a short buffer keeps its position.
		if (buffer.remaining() < len) {
			throw new GameError("从字节缓冲区读取字符串时 读取长度超出缓冲区上限");
		}
		byte[] datas = new byte[len];
		buffer.get(datas);
		int total_count = datas.length;
		int end_index = total_count - 1;
		byte b;
		// 去掉末尾补齐的0字节
		for (int i = total_count - 1; i >= 0; i--) {
			b = datas[i];
			if (b != 0) {
				end_index = i;
				break;
			}
			if (i == 0) {
				return "";
			}
		}
		return new String(datas, 0, end_index + 1, getResCharset());
	}

	/**
	 * @describe 字符串转数组 返回字节长度 如果剩余部分为空，则后续补空
	 * @param content
	 * @param len
	 * @return
	 */
	public static byte[] str2Byte(String content, int len) {
		if (content == null) {
			content = "";
		}
		byte[] originDatas = content.getBytes(getResCharset());
		// An over-long string is reported but not rejected. The bytes are cut at len, which can
		// split a multi-byte UTF-8 character.
		if (originDatas.length > len) {
			Fun.handleError(new Throwable("字符串转换为字节数组时,字符串长度大于设置字节长度"));
		}
		// Bytes past the content stay zero, which readStrFromByte strips. For example, "ab" with
		// len 4 gives 61 62 00 00.
		byte[] newData = new byte[len];
		System.arraycopy(originDatas, 0, newData, 0, Math.min(originDatas.length, len));
		return newData;
	}

	/**
	 * 获取字符串的MD5值
	 */
	public static String string32MD5(String source) {
		MessageDigest mDigest;
		try {
			mDigest = MessageDigest.getInstance("MD5");
		} catch (Exception exception) {
			exception.printStackTrace();
			return "";
		}
		byte[] nData = source.getBytes(getResCharset());
		byte[] byteArray = mDigest.digest(nData);
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			int val = (byteArray[i] & 0xff);
			// Pads to two hex digits per byte, so 0x0a becomes "0a" and the result is always 32
			// characters.
			if (val < 16) {
				md5StrBuff.append("0");
			}
			md5StrBuff.append(Integer.toHexString(val));
		}
		return md5StrBuff.toString();
	}

	/**
	 * @describe 将浮点数组 转化为 vector2 数组 方便给polygon
	 * @param vertices
	 * @return
	 */
	private static Vector2[] toVector2(float[] vertices) {
		Vector2[] revValue = new Vector2[vertices.length / 2];
		int v_i = 0;
		for (int i = 0, j = vertices.length; i < j; i += 2) {
			float x = vertices[i];
			float y = vertices[i + 1];
			revValue[v_i] = Pools.obtain(Vector2.class);
			revValue[v_i].x = x;
			revValue[v_i].y = y;
			v_i++;
		}
		for (int i = 0, j = revValue.length; i < j; i++) {
			Pools.free(revValue[i]);
		}
		return revValue;
	}

	/**
	 * @describe 浮点数组和坐标是否相交
	 * @param vertices
	 * @param x
	 * @param y
	 * @return
	 */
	public static boolean verticesIntersectPoint(float[] vertices, float x, float y) {
		boolean revValue = true;
		int numFloats = vertices.length;
		int intersects = 0;
		// Even-odd rule with a ray toward +x. The modulo closes the polygon from the last vertex
		// back to the first.
		for (int i = 0; i < numFloats; i += 2) {
			float x1 = vertices[i];
			float y1 = vertices[i + 1];
			float x2 = vertices[(i + 2) % numFloats];
			float y2 = vertices[(i + 3) % numFloats];
			// The half-open test y1 <= y < y2 counts a shared vertex once. It is false for
			// horizontal edges, so their zero-height division is never reached.
			if (((y1 <= y && y < y2) || (y2 <= y && y < y1)) && x < ((x2 - x1) / (y2 - y1) * (y - y1) + x1))
				intersects++;
		}
		if ((intersects & 1) != 1) {
			revValue = false;
		}
		return revValue;
	}
}

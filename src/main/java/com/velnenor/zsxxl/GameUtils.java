/*
 * Turns a number into a list of digit image paths, one per decimal digit, with the style code
 * choosing the file prefix.
 */
package com.velnenor.zsxxl;

import java.util.ArrayList;

public class GameUtils
{
	public static ArrayList<String> getAssetUrl(int n, int num)			// n转换后的数字类型，num数字的真实值
	{
		// Negative values are drawn as zero: num -7 with n 1 gives only numbers/a0.png.
		num = num < 0 ? 0 : num;
		char[] chars = Integer.toString(num).toCharArray();
		ArrayList<String> _mNumStrs = new ArrayList<>();
		// Digits stay in reading order, so num 305 with n 2 gives the b3, b0 and b5 paths.
		for(char c : chars)
		{
			String url = "";
			switch (n)
			{
				case 1:
					url = "numbers/a" + c + ".png";
					break;
				case 2:
					url = "numbers/b" + c + ".png";
					break;
				case 3:
					url = "numbers/sz_fen_0" + c + ".png";
					break;
				case 4:
					url = "numbers/c" + c + ".png";
					break;
				case 5:
					url = "numbers/d" + c + ".png";
					break;
				case 6:
					url = "numbers/f" + c + ".png";
					break;
				case 7:
					url = "numbers/g" + c + ".png";
					break;
				case 8:
					url = "numbers/h" + c + ".png";
					break;
				case 9:
					url = "numbers/i" + c + ".png";
					break;
				case 10:
					url = "numbers/j" + c + ".png";
					break;
				case 11:
					url = "numbers/zd_zs_" + c + ".png";
					break;
				case 12:
					url = "numbers/zd_lj_s" + c + ".png";
					break;
				case 13:
					url = "numbers/k" + c + ".png";
					break;
				case 14:
					url = "numbers/zjjs_s_" + c + ".png";
					break;
				case 15:
					url = "numbers/ph_sc_0" + c + ".png";
					break;
				case 21:
					url = "numbers/df_a" + c + ".png";
					break;
				case 22:
					url = "numbers/df_b" + c + ".png";
					break;
				case 23:
					url = "numbers/df_c" + c + ".png";
					break;
				case 24:
					url = "numbers/l" + c + ".png";
					break;
				// Style codes with no case of their own, including 16 to 20, use the style 1
				// paths.
				default:
					url = "numbers/a" + c + ".png";
					break;
			}
			_mNumStrs.add(url);
		}
		return _mNumStrs;
	}
}

/*
 * Offers two independent static helpers: one shrinks a bitmap by re-encoding it as JPEG until it
 * fits a size limit, the other Base64-encodes text and reverses the result through reverseString.
 */
package login.session;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ImageUtils {
    // Re-encodes as JPEG, lowering the quality in steps of 10 until the data is at most 32 KB
    public static Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        // Integer division puts the real limit just under 33 KB, so 33,700 bytes counts as 32 and
        // stops the loop. The first pass repeats quality 100, and after the pass at 0 the loop
        // ends even if the data is still larger.
        while (byteArrayOutputStream.toByteArray().length / 1024 > 32 && quality >= 0) {
            byteArrayOutputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            quality -= 10;
        } 
        return BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()), null, null);
    }
    
    // Base64-encodes the text and reverses the result
    public static String encode(String text) {
        if (text != null && !TextUtils.isEmpty(text)) {
            return reverseString(Base64.encodeToString(text.getBytes(), Base64.DEFAULT));
        }
        return "";
    }
    
    private static String reverseString(final String originStr) {
        if (originStr == null)
            return ""; 
        // Trimming first drops the newline that Base64.DEFAULT appends, so it does not become the
        // leading character.
        String str = originStr.trim();
        int j = 0;
        int i = str.length() - 1;
        char[] charArray = str.toCharArray();
        // Swaps pairs from both ends inward, so "abc" becomes "cba".
        for (; j < i; i--, j++) {
            char tmp = charArray[j];
            charArray[j] = charArray[i];
            charArray[i] = tmp;
        } 
        return String.valueOf(charArray).trim();
    }
}

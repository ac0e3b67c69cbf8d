/*
 * Makes a smaller copy of an image file. It reads the image dimensions, picks a power-of-two
 * sample size, decodes the image at that size, and fixes 90, 180 and 270 degree EXIF rotations. It
 * then writes the result, under the same file name, to a folder on external storage. Any failure
 * returns null instead of throwing.
 */
package com.norvaro.rawdhatii.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ImageResizer {

    /**
     * Resize Image
     */
    public static File resizeImage(File file, Context context){
        try {
            // decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // This pass reads only the dimensions and allocates no pixel memory.
            o.inJustDecodeBounds = true;

            o.inSampleSize = 6;

            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();
            // minimum size the sampled image should keep
            final int REQUIRED_SIZE = 70;//pixel

            // decode image scale
            int scale = 1;
            // Scale doubles while both halved dimensions stay at 70 pixels or more. A 4000x3000
            // image stops at 32, which decodes to about 125x93.
            while (o.outWidth / scale / 2 >= REQUIRED_SIZE &&
                    o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }

            // decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            FileInputStream fis = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();


            // make a fix rotation based on Exif
            ExifInterface ei = new ExifInterface(file.getAbsolutePath());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            // Other orientation values, including mirrored ones, leave the bitmap unrotated.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = rotateBitmap(bitmap, 180);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmap = rotateBitmap(bitmap, 90);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmap = rotateBitmap(bitmap, 270);
                    break;

            }


            File mDirectory = new File(Environment.getExternalStorageDirectory() + "/LMS/IMAGE/RESIZED IMAGE");
            if(!mDirectory.exists()){
                if(!mDirectory.mkdirs()){
                    return null;
                }
            }


            // The copy keeps the source name, so an older resized copy with the same name is
            // deleted and replaced.
            File newImage = new File(mDirectory.getAbsolutePath(), file.getName());
            if(newImage.exists()){
                newImage.delete();
            }


            FileOutputStream outputStream = new FileOutputStream(newImage);

            // Only an exact "png" or "PNG" extension is written as PNG. Every other extension,
            // including mixed case such as "Png", is written as JPEG at quality 100.
            if(getFileExtension(file.getName()).equals("png") || getFileExtension(file.getName()).equals("PNG")){
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            }else{
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            }
            outputStream.close();

            return newImage;
        }catch (Exception e){
            return null;
        }
    }

    /**Get file extension*/
    public static String getFileExtension(String param){
        // With no dot, lastIndexOf gives -1, so the whole name is returned.
        return param.substring(param.lastIndexOf(".")+1,param.length());
    }

    /**Rotate image*/
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The bitmap is filtered while it is transformed, and the new bitmap's width and height
        // are swapped for 90 and 270 degree turns.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}

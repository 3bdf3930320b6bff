/*
 * Makes styled text serializable. Every CharSequence method is delegated to a transient
 * SpannableString. Custom writeObject and readObject store that text, spans included, as one byte
 * array made by marshalling it into a Parcel, then build a new SpannableString from those bytes.
 */
package net.dortevo.xitool;

import android.os.Parcel;
import android.text.SpannableString;
import android.text.TextUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A styled text that can be serialized: it keeps one live SpannableString and writes its text with
 * its spans through a Parcel.
 */
public class XISpannableString implements CharSequence, Serializable
{
    private transient SpannableString spannable;

    public XISpannableString()
    {
        this("");
    }

    public XISpannableString(CharSequence text)
    {
        spannable = new SpannableString(text);
    }

    public SpannableString getSpannable()
    {
        return spannable;
    }

    @Override
    public int length()
    {
        return spannable.length();
    }

    @Override
    public char charAt(int index)
    {
        return spannable.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end)
    {
        return spannable.subSequence(start, end);
    }

    @Override
    public String toString()
    {
        return spannable.toString();
    }

    private void writeObject(ObjectOutputStream out) throws IOException
    {
        Parcel parcel = Parcel.obtain();
        TextUtils.writeToParcel(spannable, parcel, 0);
        // The marshalled bytes are the whole serialized form, so readObject must read exactly one
        // byte array back. The Parcel is recycled only after its bytes are copied out.
        out.writeObject(parcel.marshall());
        parcel.recycle();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        byte[] data = (byte[]) in.readObject();
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(data, 0, data.length);
        // unmarshall leaves the read position at the end of the data, so it is reset to 0 before
        // the text is read back.
        parcel.setDataPosition(0);
        spannable = new SpannableString(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }
}

/*
 * Adapts a list of ModelClass questions to rows: each row is inflated from the given layout and
 * filled with the question, three options, the answer and an optional image, all in a font loaded
 * from the assets. The constructor stores the list it is given in the static listitem, so the list
 * of the adapter built most recently is the one every reader of MyAdapter.listitem sees, including
 * the quiz screen.
 */
package com.selsavik.rto.assamese;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class MyAdapter extends ArrayAdapter<ModelClass>
{

    private Activity context;
    /**
     * Static, so it is shared by every instance, and each constructor call replaces it.
     */
    public static List<ModelClass> listitem;

    private int resource;
    private ImageLoader mImageLoader;

    public MyAdapter(@NonNull Activity context, @LayoutRes int resource, @NonNull List<ModelClass> objects)
    {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;

        // Holds the caller's own list object, so items added to or cleared from the adapter show
        // up in listitem.
        listitem =  objects;

        // Image loader from the shared CustomVolleyRequestQueue instance for this context.
        mImageLoader = CustomVolleyRequestQueue.getInstance(context).getImageLoader();
    }
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
    {
        LayoutInflater layoutInflater = context.getLayoutInflater();
        // A new row is inflated on every call and convertView is not reused; a null root means the
        // row gets no layout parameters from the parent.
        View view = layoutInflater.inflate(resource,null);

        TextView Q;
        TextView A,B,C,ANS;

        NetworkImageView imageView;

        Q= view.findViewById(R.id.text_Q2);
        imageView = view.findViewById(R.id.image_view2);
        A= view.findViewById(R.id.text_A2);
        B= view.findViewById(R.id.text_B2);
        C= view.findViewById(R.id.text_C2);
        ANS= view.findViewById(R.id.text_ANS2);

        Q.setText(""+listitem.get(position).getQq());
        A.setText(""+listitem.get(position).getAa());
        B.setText(""+listitem.get(position).getBb());
        C.setText(""+listitem.get(position).getCc());
        ANS.setText(""+listitem.get(position).getAns());


        // Here only a null URL hides the image; the quiz screen instead hides on an "empty.webp"
        // URL, which this check still requests.
        if(listitem.get(position).getImg() != null)
        {
            imageView.setVisibility(View.VISIBLE);
            mImageLoader.get(listitem.get(position).getImg(), ImageLoader.getImageListener(imageView, R.drawable.loading, R.drawable.loading));
            imageView.setImageUrl(listitem.get(position).getImg(), mImageLoader);

        }
        else
        {
            imageView.setVisibility(View.GONE);
        }

        Typeface face = Typeface.createFromAsset(getContext().getAssets(), "font.ttf");

        Q.setTypeface(face);
        A.setTypeface(face);
        B.setTypeface(face);
        C.setTypeface(face);
        ANS.setTypeface(face);

        return view;
    }
}

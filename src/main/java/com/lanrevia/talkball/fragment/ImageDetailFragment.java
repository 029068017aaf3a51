/*
 * Shows one image from a URL with zoom and tap support. newInstance stores the URL in the
 * arguments, and onCreate reads it back. onCreateView wraps the ImageView in a PhotoViewAttacher
 * that reports taps to ImageTapListener and finds the progress bar. onActivityCreated starts the
 * ImageLoader load, which reports to DetailImageLoadingListener.
 */
package com.lanrevia.talkball.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.lanrevia.talkball.R;

public class ImageDetailFragment extends Fragment {

    private String imageUrl;
    private ImageView imageView;
    ProgressBar progressBar;

    PhotoViewAttacher photoViewAttacher;

    /**
     * Passing the URL through arguments rather than a field lets it survive when the framework
     * re-creates the fragment.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the URL stays null.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.activity_image_pager_detail, container, false);
        imageView = (ImageView) v.findViewById(R.id.image);
        // The attacher takes over touch handling of imageView to give pinch zoom and tap
        // callbacks.
        photoViewAttacher = new PhotoViewAttacher(imageView);

        photoViewAttacher
                .setOnPhotoTapListener(new ImageTapListener(this));
        progressBar = (ProgressBar) v.findViewById(R.id.loading);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so imageView is already bound when the load starts.
        ImageLoader.getInstance().displayImage(imageUrl, imageView, new DetailImageLoadingListener(this));
    }


}

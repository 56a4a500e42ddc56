package com.torrivia.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torrivia.R;
import com.torrivia.helper.QrCodeGeneratorManager;
import com.torrivia.model.PolicyDetailsModel;

/**
 * Shows the policy's QR code. The code is generated in the background the first time the page
 * becomes visible, or when its view is created if the page is visible by then.
 */
public class QrCodeFragment extends Fragment {
    private QrCodeGeneratorManager qrCodeGeneratorManager;
    private ProgressBar progressBar;
    private ImageView qrCode;
    private AppCompatTextView tvEmpty;

    public static QrCodeFragment newInstance(PolicyDetailsModel policyDetailsModel) {
        Bundle args = new Bundle();
        QrCodeFragment fragment = new QrCodeFragment();
        args.putParcelable("policyDetailsModel", policyDetailsModel);
        fragment.setArguments(args);
        return fragment;
    }

    // Handler for QrCode processing
    final Handler qrCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            progressBar.setVisibility(View.GONE);
            if (message.obj != null) {
                Bitmap bitmap = (Bitmap) message.obj;
                qrCode.setImageBitmap(bitmap);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.qr_code_fragment, container,
                false);
        progressBar = view.findViewById(R.id.progressBar);
        qrCode = view.findViewById(R.id.qr_code);
        tvEmpty = view.findViewById(R.id.tv_empty_view);
        // A pager makes its first page visible before it creates the page's view, so the code is
        // made here then. A restored page is made visible again by its pager.
        if (getUserVisibleHint() && savedInstanceState == null)
            setUserVisibleHint(true);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && qrCode != null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                PolicyDetailsModel policyDetailsModel = arguments.getParcelable("policyDetailsModel");
                if (policyDetailsModel != null) {
                    tvEmpty.setVisibility(View.GONE);
                    String qrCodeValue = policyDetailsModel.getQRCodeRedirectURL();
                    // An image already set means a code was produced earlier, so swiping back does
                    // not regenerate it.
                    if (qrCode.getDrawable() == null) {
                        progressBar.setVisibility(View.VISIBLE);
                        // The manager is fetched once and reused for later requests.
                        if (qrCodeGeneratorManager == null)
                            qrCodeGeneratorManager = QrCodeGeneratorManager.getInstance();
                        qrCodeGeneratorManager.addTaskToExecute(qrCodeHandler, qrCodeValue);
                    }
                } else {
                    tvEmpty.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}

/*
 * Bottom sheet showing a three-column keypad of digits that reports the tapped digit to its host
 * activity and then closes. onAttach takes the host as the OnNumberSelectedListener, onCreateView
 * inflates the layout, and onActivityCreated fills its RecyclerView with NumberAdapter, which
 * binds each cell and wires its click.
 */
package com.ralsatra.android.filevault.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatra.android.filevault.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class NumberBottomSheet extends BottomSheetDialogFragment {
    /**
     * Kotlin-style companion holder; newInstance on either the class or this object returns a new
     * sheet with no arguments.
     */
    public static final Companion Companion = new Companion();

    /**
     * Set in onCreateView and read in onActivityCreated, which needs onCreateView to have run
     * first, or findViewById is called on null.
     */
    private View fragmentView;

    /**
     * The host activity, set in onAttach and nulled in onDetach; clicks that arrive with no host
     * are ignored.
     */
    private OnNumberSelectedListener listener;

    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_number, container, false);
        return fragmentView;
    }

    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView recyclerView = this.fragmentView.findViewById(R.id.numberList);
        // Three columns over 12 cells give four rows: 1-3, 4-6, 7-9, then blank, 0, blank.
        recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 3));
        recyclerView.addItemDecoration(new EmptySpacingDecoration());
        recyclerView.setAdapter(new NumberAdapter());
    }

    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(this.getActivity(), this.getTheme()) {
            // Back closes the whole activity, not only the sheet
            public void onBackPressed() {
                NumberBottomSheet.this.getActivity().finish();
            }
        };
        // No window background shows behind the sheet.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps clicks from calling into an activity the sheet has left.
        this.listener = null;
    }

    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host must implement OnNumberSelectedListener; any other context fails fast with a
        // RuntimeException during attach.
        if (context instanceof OnNumberSelectedListener) {
            this.listener = (OnNumberSelectedListener) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    /**
     * The Companion's newInstance, reachable from Kotlin as NumberBottomSheet.newInstance().
     */
    public static NumberBottomSheet newInstance() {
        return Companion.newInstance();
    }

    public static final class Companion {
        private Companion() {
        }

        public final NumberBottomSheet newInstance() {
            return new NumberBottomSheet();
        }
    }

    private final class NumberAdapter extends RecyclerView.Adapter<NumberAdapter.NumberViewHolder> {
        public final NumberViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return new NumberViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.number_list_item, parent, false));
        }

        public int getItemCount() {
            // Fixed at 12 cells, matching the keypad positions 0-11 handled in onBindViewHolder.
            return 12;
        }

        public void onBindViewHolder(final NumberViewHolder holder, final int position) {
            // Keypad layout: 1-9, blank, 0, blank
            if (position != 9 && position != 11) {
                String string;
                // Positions 0-8 show 1-9, so position 4 shows "5"; position 10 is the only other
                // visible cell and shows "0".
                if (position < 9) {
                    string = String.valueOf(position + 1);
                } else {
                    string = String.valueOf(0);
                }
                holder.getNumberText().setText(string);
            } else {
                // Blank cells are hidden with GONE, so they show no text and cannot be tapped.
                holder.getNumberText().setVisibility(View.GONE);
            }
            holder.getNumberText().setOnClickListener(new View.OnClickListener() {
                public final void onClick(final View it) {
                    if (listener == null) {
                        return;
                    }
                    // The digit is recomputed from position the same way as the label: position 10
                    // sends "0" and position 2 sends "3".
                    listener.onNumberSelected(String.valueOf(position < 9 ? position + 1 : 0));
                    // The sheet closes after each pick, so one digit is reported per showing.
                    NumberBottomSheet.this.dismiss();
                }
            });
        }

        public final class NumberViewHolder extends RecyclerView.ViewHolder {
            private TextView numberText;

            public final TextView getNumberText() {
                return this.numberText;
            }

            public NumberViewHolder(final View itemView) {
                super(itemView);
                // The TextView is looked up once here and reused on every bind of this holder.
                this.numberText = itemView.findViewById(R.id.tvNumber);
            }
        }
    }

    public interface OnNumberSelectedListener {
        void onNumberSelected(final String number);
    }
}

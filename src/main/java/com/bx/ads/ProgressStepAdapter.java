/*
 * Shows a growing list of progress steps, each row with its title and either a spinning loading
 * view or a success or error icon. addStep appends a step and then settles the step added before
 * it. refreshCurrentState turns lastStep's state into 2 if its success flag is set, or 1
 * otherwise, so every earlier step shows its outcome while the newest keeps the state it was added
 * with. lastStep tracks that newest step; clearSteps resets it along with the list.
 */
package com.bx.ads;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelor.word.R;
import com.cyrelor.word.modules.viruskillnew.customview.RotationLoadingView;

import java.util.ArrayList;
import java.util.List;

public class ProgressStepAdapter extends RecyclerView.Adapter<ProgressStepAdapter.ProgressStepViewHolder> {
    public List<ProgressStep> steps = new ArrayList<>();
    public ProgressStep lastStep;

    @NonNull
    @Override
    public ProgressStepViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_progress_step, parent,
                false);
        return new ProgressStepViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ProgressStepViewHolder holder, int position) {
        holder.bindStep(steps.get(position));
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    public void addStep(ProgressStep step) {
        this.steps.add(step);
        // The step is appended at the end, so its position is size - 1 after the add; e.g. adding
        // to 3 steps notifies position 3.
        notifyItemInserted(steps.size() - 1);
        // Runs before lastStep is reassigned, so it settles the previously added step, not the one
        // just added.
        refreshCurrentState();
        lastStep = step;
    }

    public void refreshCurrentState() {
        if (lastStep == null) {
            return;
        }
        if (lastStep.success) {
            lastStep.state = 2;
        } else {
            lastStep.state = 1;
        }
        // A full refresh is used because lastStep's position is not tracked; it also rebinds the
        // row inserted just before.
        notifyDataSetChanged();
    }

    public void removeFirstStep() {
        // Throws IndexOutOfBoundsException when the list is empty.
        this.steps.remove(0);
        notifyItemRemoved(0);
    }

    public void clearSteps() {
        lastStep = null;
        this.steps.clear();
        notifyDataSetChanged();
    }

    public static class ProgressStepViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public RotationLoadingView loadingView;
        public TextView titleView;

        public ProgressStepViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            // The spinner image is given to the loading view once per holder, not on every bind.
            loadingView.setResId(R.mipmap.icon_junkclean_loading);
        }

        public final void bindViews(View itemView) {
            iconView = itemView.findViewById(R.id.view_item_progress_icon);
            loadingView = itemView.findViewById(R.id.view_item_progress_loading);
            titleView = itemView.findViewById(R.id.view_item_progress_title);
        }

        public void bindStep(ProgressStep step) {
            titleView.setText(step.title);
            // State 0 shows the loading view, 1 the error icon and 2 the success icon; any other
            // value leaves the views as they were last bound.
            switch (step.state) {
                case 1:
                    iconView.setImageResource(R.mipmap.icon_junkclean_progress_error);
                    iconView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    break;
                case 2:
                    iconView.setImageResource(R.mipmap.icon_junkclean_progress_success);
                    iconView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    break;
                case 0:
                    iconView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.startLoading();
                    break;
            }
        }
    }
}

/*
 * Tells DiffUtil how to compare AlbumState rows by name alone, for both identity and contents. Two
 * states with equal names count as the same, unchanged row and are not rebound.
 */
package com.ralsatra.android.filevault.view.hiddendata;

import androidx.recyclerview.widget.DiffUtil;

import com.ralsatra.android.filevault.model.AlbumState;

import java.util.Objects;

public final class ItemDiffCallback extends DiffUtil.ItemCallback<AlbumState> {
   @Override
   public boolean areItemsTheSame(AlbumState oldItem, AlbumState newItem) {
      return Objects.equals(oldItem.getName(), newItem.getName());
   }

   @Override
   public boolean areContentsTheSame(AlbumState oldItem, AlbumState newItem) {
      return Objects.equals(oldItem.getName(), newItem.getName());
   }
}

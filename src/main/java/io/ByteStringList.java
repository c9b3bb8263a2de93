/*
 * Read-only list view over a ByteString array. get and getSize read the array directly, so an
 * out-of-range index throws ArrayIndexOutOfBoundsException. Searches reject non-ByteString
 * arguments up front, returning false or -1 without scanning, and otherwise defer to
 * AbstractList's element-by-element search.
 */
package io;

import java.util.RandomAccess;

import kotlin.collections.AbstractList;

public final class ByteStringList extends AbstractList implements RandomAccess {
   public final ByteString[] elements;

   public ByteStringList(ByteString[] elements, int[] indexes) {
      this.elements = elements;
   }

   @Override
   public final boolean contains(Object element) {
      return element instanceof ByteString?super.contains((ByteString)element):false;
   }

   @Override
   public final int getSize() {
      return this.elements.length;
   }

   @Override
   public final Object get(int index) {
      return this.elements[index];
   }

   @Override
   public final int indexOf(Object element) {
      return element instanceof ByteString?super.indexOf((ByteString)element):-1;
   }

   @Override
   public final int lastIndexOf(Object element) {
      return element instanceof ByteString?super.lastIndexOf((ByteString)element):-1;
   }
}

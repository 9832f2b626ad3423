/*
 * Detects swipes from raw pointer samples. addSample stores timestamped positions for up to four
 * pointers, each in its own slot. detectSwipes compares each slot's first sample with its latest,
 * and when the larger axis moved more than sampleCount pixels it calls GameManager.handleSwipe
 * with a direction code and the pointer id. A slot that swiped then ignores movement and is freed
 * at the first check that sees new samples over 500 ms later. A slot with no swipe is freed once
 * its first sample is over 1000 ms old.
 */
package com.taltavik.assets;

public final class SwipeDetector
{
    /**
     * Used as the swipe distance threshold: a move must exceed 66 pixels on its dominant axis.
     */
    int sampleCount;
    final int timeoutMs;
    /**
     * The number of samples each slot can hold. addSample does not check it, so slots stay in
     * range only while detectSwipes keeps resetting them.
     */
    final int sampleCapacity;
    /**
     * The pointer id owning each slot; -1 marks a free slot.
     */
    int[] pointerIds;
    public int[][][] samplePositions;
    public long[][] sampleTimes;
    int[] startIndex;
    /**
     * Index of each slot's latest sample, or -1 when the slot holds none. startIndex is only ever
     * set to 0, so comparisons always start at the first sample.
     */
    int[] endIndex;
    /**
     * 0 after a reset, so the first sample after a reset always passes the 1 ms gate in addSample.
     */
    long[] lastSampleTime;
    boolean[] gestureFired;
    long[] gestureStartTime;
    
    public SwipeDetector() {
        this.sampleCount = 66;
        this.timeoutMs = 1000;
        this.sampleCapacity = 1100;
        this.pointerIds = new int[] { -1, -1, -1, -1 };
        this.samplePositions = new int[this.pointerIds.length][this.sampleCapacity][2];
        this.sampleTimes = new long[this.pointerIds.length][this.sampleCapacity];
        this.startIndex = new int[this.pointerIds.length];
        this.endIndex = new int[this.pointerIds.length];
        for (int i = 0; i < this.endIndex.length; ++i) {
            this.endIndex[i] = -1;
        }
        this.lastSampleTime = new long[this.pointerIds.length];
        this.gestureFired = new boolean[this.pointerIds.length];
        this.gestureStartTime = new long[this.pointerIds.length];
    }
    
    public final void addSample(final int pointerId, final int x, final int y) {
        final int pointerSlot = this.findPointerSlot(pointerId);
        // A second sample within the same millisecond is dropped, so the first position recorded
        // in that millisecond is kept.
        if (System.currentTimeMillis() - this.lastSampleTime[pointerSlot] >= 1L) {
            ++this.endIndex[pointerSlot];
            final int[] position = this.samplePositions[pointerSlot][this.endIndex[pointerSlot]];
            position[0] = x;
            position[1] = y;
            this.sampleTimes[pointerSlot][this.endIndex[pointerSlot]] = (this.lastSampleTime[pointerSlot] = System.currentTimeMillis());
        }
    }
    
    // Returns the slot tracking this pointer, claiming a free slot if needed (slot 0 when all are taken)
    final int findPointerSlot(final int pointerId) {
        final int length = this.pointerIds.length;
        int slot = 0;
        while (true) {
            while (slot < length) {
                if (pointerId == this.pointerIds[slot]) {
                    return slot;
                }
                ++slot;
            }
            for (int i = 0; i < length; ++i) {
                if (this.pointerIds[i] == -1) {
                    this.pointerIds[i] = pointerId;
                    return i;
                }
            }
            // When four other pointers are already tracked, the new one shares slot 0 without
            // taking its id, so its samples mix into that pointer's.
            return 0;
        }
    }
    
    // Swipe codes: 118/119 horizontal, 120/121 vertical
    public final void detectSwipes() {
        final long currentTimeMillis = System.currentTimeMillis();
        for (int i = 0; i < this.pointerIds.length; ++i) {
            if (this.pointerIds[i] != -1) {
                // Slots without new samples are skipped, so a slot that just swiped is not freed
                // until more samples arrive.
                if (this.endIndex[i] != -1) {
                    if (this.gestureFired[i]) {
                        if (currentTimeMillis - this.gestureStartTime[i] > 500L) {
                            this.startIndex[i] = 0;
                            this.endIndex[i] = -1;
                            this.lastSampleTime[i] = 0L;
                            this.pointerIds[i] = -1;
                            this.gestureFired[i] = false;
                        }
                    }
                    else if (this.sampleTimes[i][this.startIndex[i]] != 0L && currentTimeMillis - this.sampleTimes[i][this.startIndex[i]] > 1000L) {
                        this.startIndex[i] = 0;
                        this.endIndex[i] = -1;
                        this.lastSampleTime[i] = 0L;
                        this.pointerIds[i] = -1;
                        this.gestureFired[i] = false;
                    }
                    else {
                        final int dx = this.samplePositions[i][this.startIndex[i]][0] - this.samplePositions[i][this.endIndex[i]][0];
                        final int dy = this.samplePositions[i][this.startIndex[i]][1] - this.samplePositions[i][this.endIndex[i]][1];
                        // dx and dy are the first sample minus the latest. A tie between |dx| and
                        // |dy| goes to the vertical test, and a move of exactly 66 does not count.
                        if (Math.abs(dx) > Math.abs(dy)) {
                            if (Math.abs(dx) > this.sampleCount) {
                                // A start of (300, 200) and a latest of (200, 210) give dx 100 and
                                // dy -10, so 118 fires for a move toward smaller x. 119 is the
                                // opposite; on the vertical axis, 120 means y decreased and 121
                                // means it increased.
                                if (dx > 0) {
                                    com.taltavik.tilemap.GameManager.handleSwipe(118, this.pointerIds[i]);
                                    // Marks the slot and clears its samples, so this slot sends no
                                    // second swipe until it is freed.
                                    this.gestureFired[i] = true;
                                    this.gestureStartTime[i] = currentTimeMillis;
                                    this.startIndex[i] = 0;
                                    this.endIndex[i] = -1;
                                    this.lastSampleTime[i] = 0L;
                                }
                                else {
                                    com.taltavik.tilemap.GameManager.handleSwipe(119, this.pointerIds[i]);
                                    this.gestureFired[i] = true;
                                    this.gestureStartTime[i] = currentTimeMillis;
                                    this.startIndex[i] = 0;
                                    this.endIndex[i] = -1;
                                    this.lastSampleTime[i] = 0L;
                                }
                            }
                        }
                        else if (Math.abs(dy) > this.sampleCount) {
                            if (dy > 0) {
                                com.taltavik.tilemap.GameManager.handleSwipe(120, this.pointerIds[i]);
                                this.gestureFired[i] = true;
                                this.gestureStartTime[i] = currentTimeMillis;
                                this.startIndex[i] = 0;
                                this.endIndex[i] = -1;
                                this.lastSampleTime[i] = 0L;
                            }
                            else {
                                com.taltavik.tilemap.GameManager.handleSwipe(121, this.pointerIds[i]);
                                this.gestureFired[i] = true;
                                this.gestureStartTime[i] = currentTimeMillis;
                                this.startIndex[i] = 0;
                                this.endIndex[i] = -1;
                                this.lastSampleTime[i] = 0L;
                            }
                        }
                    }
                }
            }
        }
    }
}

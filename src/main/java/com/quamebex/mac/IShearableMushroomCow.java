package com.quamebex.mac;

/**
 * Interface added to MushroomCow via mixin to track shearing state.
 */
public interface IShearableMushroomCow {
    /**
     * Implemented on MushroomCow by the mixin. Event handlers reach this state by casting a
     * MushroomCow to this interface.
     */
    boolean mooshroomsarentcows$isSheared();

    void mooshroomsarentcows$setSheared(boolean sheared);

    boolean mooshroomsarentcows$isAggressive();

    void mooshroomsarentcows$setAggressive(boolean aggressive);

    int mooshroomsarentcows$getAggressiveTimer();

    void mooshroomsarentcows$setAggressiveTimer(int ticks);
}

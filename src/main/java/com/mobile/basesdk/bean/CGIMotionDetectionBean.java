/*
 * Maps a MotionDetection XML element through XStream into an enabled flag, a region type, a
 * car-detection flag, a Grid and a layout. The Grid gives row and column granularity.
 * MotionDetectionLayout wraps a Layout that holds a gridMap string, plus its own sensitivity
 * level.
 */
package com.mobile.basesdk.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("MotionDetection")
public class CGIMotionDetectionBean {
    private boolean enabled;
    private String regionType;
    /**
     * Matches the capitalized MotionDetectionLayout element; plain fields use their own names.
     */
    @XStreamAlias("MotionDetectionLayout")
    private MotionDetectionLayout motionDetectionLayout;
    /**
     * A separate boolean from enabled; either can be set without the other.
     */
    private boolean carEnabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getRegionType() {
        return regionType;
    }

    public void setRegionType(String regionType) {
        this.regionType = regionType;
    }

    public Grid getGrid() {
        return grid;
    }

    public void setGrid(Grid grid) {
        this.grid = grid;
    }

    /**
     * Declared below its accessors, but the Grid alias still applies to this field.
     */
    @XStreamAlias("Grid")
    private Grid grid;

    public MotionDetectionLayout getMotionDetectionLayout() {
        return motionDetectionLayout;
    }

    public void setMotionDetectionLayout(MotionDetectionLayout motionDetectionLayout) {
        this.motionDetectionLayout = motionDetectionLayout;
    }

    public boolean isCarEnabled() {
        return carEnabled;
    }

    public void setCarEnabled(boolean carEnabled) {
        this.carEnabled = carEnabled;
    }

    /**
     * Two int counts read from the Grid element's rowGranularity and columnGranularity children.
     */
    public class Grid  {
        private int rowGranularity;
        private int columnGranularity;

        public int getRowGranularity() {
            return rowGranularity;
        }

        public void setRowGranularity(int rowGranularity) {
            this.rowGranularity = rowGranularity;
        }

        public int getColumnGranularity() {
            return columnGranularity;
        }

        public void setColumnGranularity(int columnGranularity) {
            this.columnGranularity = columnGranularity;
        }
    }

    public class Layout {
        /**
         * Kept as the raw string from the element; this class does not parse it.
         */
        private String gridMap;

        public String getGridMap() {
            return gridMap;
        }

        public void setGridMap(String gridMap) {
            this.gridMap = gridMap;
        }
    }

    public class MotionDetectionLayout {
        private Layout layout;
        /**
         * Sensitivity sits inside the layout element, not at the top level of MotionDetection.
         */
        private int sensitivityLevel;

        public Layout getLayout() {
            return layout;
        }

        public void setLayout(Layout layout) {
            this.layout = layout;
        }

        public int getSensitivityLevel() {
            return sensitivityLevel;
        }

        public void setSensitivityLevel(int sensitivityLevel) {
            this.sensitivityLevel = sensitivityLevel;
        }
    }
}

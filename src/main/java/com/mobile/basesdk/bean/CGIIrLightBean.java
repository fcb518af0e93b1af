/*
 * Maps an IrLight XML element through XStream annotations into infrared and fill-light settings.
 * The fields are brightness levels, gray/color switch delays, sunrise and sunset times,
 * sensitivity, lamp powers and a type string. The two modes are nested objects, each carrying an
 * opt attribute and a text value. CGIIrLightRequestBean carries the same settings with both modes
 * as plain strings.
 */
package com.mobile.basesdk.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.converters.extended.ToAttributedValueConverter;

@XStreamAlias("IrLight")
public class CGIIrLightBean {
    /**
     * Unless aliased, each field matches a child element with the same name as the field.
     */
    private int brightnessLevel;
    private int nightBrightnessLevel;
    private int grayToColorDelay;
    private int colorToGrayDelay;
    /**
     * Read as an object rather than a string, so its opt attribute is kept next to the text.
     */
    @XStreamAsAttribute
    private Mode mode;
    private String type;
    private String sunRiseTime;
    private String sunSetTime;
    /**
     * This field alone maps a capitalized element name, FarinfraredLampPower.
     */
    @XStreamAlias("FarinfraredLampPower")
    private int farinfraredLampPower;
    /**
     * ToAttributedValueConverter puts the element text into value and every other field, here opt,
     * into an attribute. For example, text "auto" with opt "x" fills value "auto" and opt "x".
     */
    @XStreamAlias("MaxBenefitDurPeriod")
    @XStreamConverter(strings = {"value"}, value = ToAttributedValueConverter.class)
    public class Mode   {
        @XStreamAsAttribute
        private String opt;
        // Filled from the element's text content, not from a child element.
        private String value;

        public String getOpt() {
            return opt;
        }

        public void setOpt(String opt) {
            this.opt = opt;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
    /**
     * Parsed the same way as mode: opt from the attribute and value from the text.
     */
    @XStreamAsAttribute
    private InfraredLampMode infraredLampMode;
    private int sensitivityLevel;
    private int infraredLampPower;

    /**
     * Same layout and converter as Mode, so both mode types parse alike.
     */
    @XStreamAlias("MaxBenefitDurPeriod")
    @XStreamConverter(strings = {"value"}, value = ToAttributedValueConverter.class)
    public class InfraredLampMode  {
        @XStreamAsAttribute
        private String opt;
        private String value;

        public String getOpt() {
            return opt;
        }

        public void setOpt(String opt) {
            this.opt = opt;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }


    public int getBrightnessLevel() {
        return brightnessLevel;
    }

    public void setBrightnessLevel(int brightnessLevel) {
        this.brightnessLevel = brightnessLevel;
    }

    public int getNightBrightnessLevel() {
        return nightBrightnessLevel;
    }

    public void setNightBrightnessLevel(int nightBrightnessLevel) {
        this.nightBrightnessLevel = nightBrightnessLevel;
    }

    public int getGrayToColorDelay() {
        return grayToColorDelay;
    }

    public void setGrayToColorDelay(int grayToColorDelay) {
        this.grayToColorDelay = grayToColorDelay;
    }

    public int getColorToGrayDelay() {
        return colorToGrayDelay;
    }

    public void setColorToGrayDelay(int colorToGrayDelay) {
        this.colorToGrayDelay = colorToGrayDelay;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public String getSunRiseTime() {
        return sunRiseTime;
    }

    public void setSunRiseTime(String sunRiseTime) {
        this.sunRiseTime = sunRiseTime;
    }

    public String getSunSetTime() {
        return sunSetTime;
    }

    public void setSunSetTime(String sunSetTime) {
        this.sunSetTime = sunSetTime;
    }

    public InfraredLampMode getInfraredLampMode() {
        return infraredLampMode;
    }

    public void setInfraredLampMode(InfraredLampMode infraredLampMode) {
        this.infraredLampMode = infraredLampMode;
    }

    public int getInfraredLampPower() {
        return infraredLampPower;
    }

    public void setInfraredLampPower(int infraredLampPower) {
        this.infraredLampPower = infraredLampPower;
    }

    public int getSensitivityLevel() {
        return sensitivityLevel;
    }

    public void setSensitivityLevel(int sensitivityLevel) {
        this.sensitivityLevel = sensitivityLevel;
    }

    public int getFarinfraredLampPower() {
        return farinfraredLampPower;
    }

    public void setFarinfraredLampPower(int farinfraredLampPower) {
        this.farinfraredLampPower = farinfraredLampPower;
    }

    /**
     * Free-form string; nothing in this class checks its value.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

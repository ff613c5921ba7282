/*
 * Carries a response envelope (success flag, message, code, timestamp) and one nested ResultBean
 * of job-posting details, built only from getters and setters with no validation or logic. Values
 * go in through the setters and come back out unchanged, and no field is derived from or checked
 * against another. Unset primitives read as Java defaults (false, 0, 0L), while unset Strings and
 * the result read as null. A caller reading getResult().getJob_name() must therefore check
 * getResult() for null first.
 */
package com.landelin.Bean;

/**
 * Declares its own envelope fields instead of extending BaseResponseBean as the other beans do, so
 * it cannot be passed where a BaseResponseBean is expected.
 */
public class JobDetailBean {

    /**
     * Stored exactly as set; nothing here keeps success, message and code consistent with one
     * another, so a false success paired with code 0 can be represented.
     */
    private boolean success;
    private String message;
    private int code;
    /**
     * Holds every job detail; it is null until setResult runs, so callers of getResult() need a
     * null check before reading any nested field.
     */
    private ResultBean result;
    /**
     * A long holds values above 2,147,483,647, which an int field would overflow; it reads 0 when
     * never set.
     */
    private long timestamp;

    /**
     * Reads false when never set, so an unset flag and an explicit false cannot be told apart.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    /**
     * Any int is stored; no set of allowed codes is enforced here.
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored ResultBean reference, not a copy, so setters called on the returned
     * object change this bean's result too.
     */
    public ResultBean getResult() {
        return result;
    }

    /**
     * Keeps the reference passed in; passing null clears the result.
     */
    public void setResult(ResultBean result) {
        this.result = result;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Static nested, so it can be built without an outer instance via new
     * JobDetailBean.ResultBean(). Some fields are declared after their accessors, which Java
     * allows because member order does not affect access.
     */
    public static class ResultBean {

        /**
         * These fee accessors sit above the field declarations they read. Both fees are Strings
         * returned as set, so any arithmetic on them needs parsing first.
         */
        public String getHigh_return_fee() {
            return high_return_fee;
        }

        public void setHigh_return_fee(String high_return_fee) {
            this.high_return_fee = high_return_fee;
        }

        public String getRecommend_fee() {
            return recommend_fee;
        }

        public void setRecommend_fee(String recommend_fee) {
            this.recommend_fee = recommend_fee;
        }

        /**
         * The age bounds are Strings, so comparing them as text misorders numbers:
         * "9".compareTo("12") is positive, which puts "9" after "12"; parse to int before
         * comparing.
         */
        private String maxEmploymentAge;
        private String minEmploymentAge;
        /**
         * Fields whose names begin with if are Strings, not booleans; Boolean.parseBoolean on one
         * yields true only for "true" in any letter case, and false for null or any other text.
         */
        private String ifCardForEatting;
        /**
         * One of only four int fields in ResultBean, along with needPeopleNumber, salary and
         * maxsalary; it reads 0, not null, when never set.
         */
        private int finsh_people_number;
        private String projectAddress;
        private String workForm;
        private String stay;
        private String dormitoryPeopleNum;
        /**
         * typeOfBankCard and the other descriptive fields here are free-text Strings; no allowed
         * values are checked.
         */
        private String typeOfBankCard;
        /**
         * needPeopleNumber (int) and need_people_number (String, next line) are separate fields;
         * setting one leaves the other unchanged.
         */
        private int needPeopleNumber;
        private String need_people_number;
        private String ifHasSalary;
        private String workPlace;
        private String wageComposition;
        /**
         * payday is a String, not a number or date type, so any calculation with it needs parsing
         * first.
         */
        private String payday;
        /**
         * entryData and entryNum are unrelated String fields; neither is derived from the other.
         */
        private String entryData;
        private String ifFeeSelf;
        private String changeShiftsTime;
        private String busLine;
        private String ifSocialSecurity;
        private String ifInPlantTwice;
        private String jobContent;
        private String ifPhysicalExamination;
        private String specialRequirements;
        private String productionProducts;
        private String cateringProvide;
        /**
         * Declared here but read by the accessors at the top of ResultBean.
         */
        private String high_return_fee;
        private String recommend_fee;
        private String faceData;
        private String ifTattoo;
        private String ifOutDormitory;
        private String level;
        private String interviewPlace;
        private String waterAndElectricityFee;
        private String monthDaysOff;
        /**
         * salary and maxsalary are separate ints with no check between them; if either is unset it
         * reads 0, so text built from both would show 0.
         */
        private int salary;
        private String cateringSubsidy;
        /**
         * The id is a String, so compare it with equals rather than ==, because two equal ids from
         * different parses can be different objects.
         */
        private String id;
        private String cateringFee;
        private String quitAdvanceTime;
        private String ifHasBus;
        /**
         * interviewTime is a String rather than a date type; formatting and parsing are left to
         * callers.
         */
        private String interviewTime;
        private String coverall;
        private String workshopEnvironment;
        /**
         * stayFee, cateringFee and waterAndElectricityFee are Strings like the other fees, so
         * summing them needs parsing, and Integer.parseInt throws NumberFormatException on null.
         */
        private String stayFee;
        private String dormitoryFacility;
        private String entryNum;
        /**
         * The snake_case fields from here on are distinct from similarly named camelCase ones;
         * enterprise_address and enterpriseAddress, for example, each hold their own value.
         */
        private String enterprise_name;
        private String company_requirement;
        private String workexperience;
        private String job_name;
        private String skills_requirements;
        private String enterprise_address;
        private String avatar;
        private String role_name;
        /**
         * enterprise_id is a String like id; this class keeps no link between the two fields.
         */
        private String enterprise_id;
        private String realname;
        private String industry_classification;
        private String number_of_enterprise;
        /**
         * team_introducelable and team_introduce are separate Strings; one is not built from the
         * other.
         */
        private String team_introducelable;
        private String team_introduce;
        private String job_details;
        private String education;
        /**
         * Kept as one String; any splitting into two numbers or numeric parsing happens outside
         * this class.
         */
        private String longitudeandlatitude;
        private String logo;
        private String abbreviation;
        /**
         * Read by getMaxsalary; 0 when never set.
         */
        private int maxsalary;

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        /**
         * Declared after its accessors; the getter still returns null until setStoreName is
         * called.
         */
        private String storeName;

        public String getIfJoinAssemble() {
            return ifJoinAssemble;
        }

        public void setIfJoinAssemble(String ifJoinAssemble) {
            this.ifJoinAssemble = ifJoinAssemble;
        }

        /**
         * Another String flag rather than a boolean, stored and returned as given.
         */
        private String ifJoinAssemble;

        public String getClassify() {
            return classify;
        }

        public void setClassify(String classify) {
            this.classify = classify;
        }

        private String classify;

        public String getIf_join_zzz() {
            return if_join_zzz;
        }

        public void setIf_join_zzz(String if_join_zzz) {
            this.if_join_zzz = if_join_zzz;
        }

        /**
         * if_join_zzz is its own String; it is neither combined with ifJoinAssemble nor checked
         * against it.
         */
        private String if_join_zzz;

        public String getRecruitId() {
            return recruitId;
        }

        public void setRecruitId(String recruitId) {
            this.recruitId = recruitId;
        }

        /**
         * recruitId and recruitAccid (below) are independent Strings; setting one leaves the other
         * null if it was never set.
         */
        private String recruitId;

        public String getEnterpriseAddress() {
            return enterpriseAddress;
        }

        public void setEnterpriseAddress(String enterpriseAddress) {
            this.enterpriseAddress = enterpriseAddress;
        }

        /**
         * Separate from enterprise_address, so code reading getEnterpriseAddress() sees nothing
         * set through setEnterprise_address().
         */
        private String enterpriseAddress;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Held as a String; comparisons go through equals, and an unset type reads null.
         */
        private String type;

        public String getRecruitAccid() {
            return recruitAccid;
        }

        public void setRecruitAccid(String recruitAccid) {
            this.recruitAccid = recruitAccid;
        }

        private String recruitAccid;

        public String getAbbreviation() {
            return abbreviation;
        }

        /**
         * Stores the given reference; passing null clears it.
         */
        public void setAbbreviation(String abbreviation) {
            this.abbreviation = abbreviation;
        }

        public String getRole_name() {
            return role_name;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getLongitudeandlatitude() {
            return longitudeandlatitude;
        }

        public void setLongitudeandlatitude(String longitudeandlatitude) {
            this.longitudeandlatitude = longitudeandlatitude;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getJob_details() {
            return job_details;
        }

        public void setJob_details(String job_details) {
            this.job_details = job_details;
        }

        public String getTeam_introduce() {
            return team_introduce;
        }

        public void setTeam_introduce(String team_introduce) {
            this.team_introduce = team_introduce;
        }

        public String getTeam_introducelable() {
            return team_introducelable;
        }

        public void setTeam_introducelable(String team_introducelable) {
            this.team_introducelable = team_introducelable;
        }

        /**
         * Returns 0 when unset, so a missing maximum and a real zero look the same to callers.
         */
        public int getMaxsalary() {
            return maxsalary;
        }

        /**
         * No check against salary is made; any int is stored, so maxsalary can end up below
         * salary.
         */
        public void setMaxsalary(int maxsalary) {
            this.maxsalary = maxsalary;
        }

        public String getNumber_of_enterprise() {
            return number_of_enterprise;
        }

        public void setNumber_of_enterprise(String number_of_enterprise) {
            this.number_of_enterprise = number_of_enterprise;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /**
         * Same default as getMaxsalary: 0 when never set, never null.
         */
        public int getSalary() {
            return salary;
        }

        public void setSalary(int salary) {
            this.salary = salary;
        }

        public String getEnterprise_id() {
            return enterprise_id;
        }

        public void setEnterprise_id(String enterprise_id) {
            this.enterprise_id = enterprise_id;
        }

        public String getEnterprise_address() {
            return enterprise_address;
        }

        public void setEnterprise_address(String enterprise_address) {
            this.enterprise_address = enterprise_address;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getSkills_requirements() {
            return skills_requirements;
        }

        public void setSkills_requirements(String skills_requirements) {
            this.skills_requirements = skills_requirements;
        }

        public String getIndustry_classification() {
            return industry_classification;
        }

        public void setIndustry_classification(String industry_classification) {
            this.industry_classification = industry_classification;
        }

        public String getJob_name() {
            return job_name;
        }

        public void setJob_name(String job_name) {
            this.job_name = job_name;
        }

        public String getWorkexperience() {
            return workexperience;
        }

        public void setWorkexperience(String workexperience) {
            this.workexperience = workexperience;
        }

        public String getCompany_requirement() {
            return company_requirement;
        }

        public void setCompany_requirement(String company_requirement) {
            this.company_requirement = company_requirement;
        }

        public String getEnterprise_name() {
            return enterprise_name;
        }

        public void setEnterprise_name(String enterprise_name) {
            this.enterprise_name = enterprise_name;
        }

        public String getEntryNum() {
            return entryNum;
        }

        public void setEntryNum(String entryNum) {
            this.entryNum = entryNum;
        }

        public String getStayFee() {
            return stayFee;
        }

        public void setStayFee(String stayFee) {
            this.stayFee = stayFee;
        }

        public String getDormitoryFacility() {
            return dormitoryFacility;
        }

        public void setDormitoryFacility(String dormitoryFacility) {
            this.dormitoryFacility = dormitoryFacility;
        }

        public String getWorkshopEnvironment() {
            return workshopEnvironment;
        }

        public void setWorkshopEnvironment(String workshopEnvironment) {
            this.workshopEnvironment = workshopEnvironment;
        }

        public String getCoverall() {
            return coverall;
        }

        public void setCoverall(String coverall) {
            this.coverall = coverall;
        }

        public String getInterviewTime() {
            return interviewTime;
        }

        public void setInterviewTime(String interviewTime) {
            this.interviewTime = interviewTime;
        }

        public String getIfHasBus() {
            return ifHasBus;
        }

        public void setIfHasBus(String ifHasBus) {
            this.ifHasBus = ifHasBus;
        }

        public String getQuitAdvanceTime() {
            return quitAdvanceTime;
        }

        public void setQuitAdvanceTime(String quitAdvanceTime) {
            this.quitAdvanceTime = quitAdvanceTime;
        }

        public String getCateringFee() {
            return cateringFee;
        }

        public void setCateringFee(String cateringFee) {
            this.cateringFee = cateringFee;
        }

        /**
         * Returns the String id as stored; null until setId is called.
         */
        public String getId() {
            return id;
        }

        /**
         * Stores the String as given, with no trimming or format check.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getCateringSubsidy() {
            return cateringSubsidy;
        }

        public void setCateringSubsidy(String cateringSubsidy) {
            this.cateringSubsidy = cateringSubsidy;
        }

        public String getMonthDaysOff() {
            return monthDaysOff;
        }

        public void setMonthDaysOff(String monthDaysOff) {
            this.monthDaysOff = monthDaysOff;
        }

        public String getWaterAndElectricityFee() {
            return waterAndElectricityFee;
        }

        public void setWaterAndElectricityFee(String waterAndElectricityFee) {
            this.waterAndElectricityFee = waterAndElectricityFee;
        }

        public String getInterviewPlace() {
            return interviewPlace;
        }

        public void setInterviewPlace(String interviewPlace) {
            this.interviewPlace = interviewPlace;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getIfOutDormitory() {
            return ifOutDormitory;
        }

        public void setIfOutDormitory(String ifOutDormitory) {
            this.ifOutDormitory = ifOutDormitory;
        }

        public String getIfTattoo() {
            return ifTattoo;
        }

        public void setIfTattoo(String ifTattoo) {
            this.ifTattoo = ifTattoo;
        }

        public String getFaceData() {
            return faceData;
        }

        public void setFaceData(String faceData) {
            this.faceData = faceData;
        }

        public String getProductionProducts() {
            return productionProducts;
        }

        public void setProductionProducts(String productionProducts) {
            this.productionProducts = productionProducts;
        }

        public String getCateringProvide() {
            return cateringProvide;
        }

        public void setCateringProvide(String cateringProvide) {
            this.cateringProvide = cateringProvide;
        }

        public String getSpecialRequirements() {
            return specialRequirements;
        }

        public void setSpecialRequirements(String specialRequirements) {
            this.specialRequirements = specialRequirements;
        }

        /**
         * Held as one String with no parsing here.
         */
        public String getMaleToFemaleRatio() {
            return maleToFemaleRatio;
        }

        public void setMaleToFemaleRatio(String maleToFemaleRatio) {
            this.maleToFemaleRatio = maleToFemaleRatio;
        }

        /**
         * Declared between accessors; field position has no effect on behaviour.
         */
        private String maleToFemaleRatio;

        public String getIfPhysicalExamination() {
            return ifPhysicalExamination;
        }

        public void setIfPhysicalExamination(String ifPhysicalExamination) {
            this.ifPhysicalExamination = ifPhysicalExamination;
        }

        public String getJobContent() {
            return jobContent;
        }

        public void setJobContent(String jobContent) {
            this.jobContent = jobContent;
        }

        public String getIfInPlantTwice() {
            return ifInPlantTwice;
        }

        public void setIfInPlantTwice(String ifInPlantTwice) {
            this.ifInPlantTwice = ifInPlantTwice;
        }

        public String getIfSocialSecurity() {
            return ifSocialSecurity;
        }

        public void setIfSocialSecurity(String ifSocialSecurity) {
            this.ifSocialSecurity = ifSocialSecurity;
        }

        public String getBusLine() {
            return busLine;
        }

        public void setBusLine(String busLine) {
            this.busLine = busLine;
        }

        public String getChangeShiftsTime() {
            return changeShiftsTime;
        }

        public void setChangeShiftsTime(String changeShiftsTime) {
            this.changeShiftsTime = changeShiftsTime;
        }

        public String getIfFeeSelf() {
            return ifFeeSelf;
        }

        public void setIfFeeSelf(String ifFeeSelf) {
            this.ifFeeSelf = ifFeeSelf;
        }

        public String getEntryData() {
            return entryData;
        }

        public void setEntryData(String entryData) {
            this.entryData = entryData;
        }

        public String getPayday() {
            return payday;
        }

        public void setPayday(String payday) {
            this.payday = payday;
        }

        public String getWageComposition() {
            return wageComposition;
        }

        public void setWageComposition(String wageComposition) {
            this.wageComposition = wageComposition;
        }

        public String getWorkPlace() {
            return workPlace;
        }

        public void setWorkPlace(String workPlace) {
            this.workPlace = workPlace;
        }

        public String getIfHasSalary() {
            return ifHasSalary;
        }

        public void setIfHasSalary(String ifHasSalary) {
            this.ifHasSalary = ifHasSalary;
        }

        /**
         * Reads the int field, not need_people_number; returns 0 when unset.
         */
        public int getNeedPeopleNumber() {
            return needPeopleNumber;
        }

        /**
         * Accepts any int, negatives included; no range check is made.
         */
        public void setNeedPeopleNumber(int needPeopleNumber) {
            this.needPeopleNumber = needPeopleNumber;
        }

        public String getTypeOfBankCard() {
            return typeOfBankCard;
        }

        public void setTypeOfBankCard(String typeOfBankCard) {
            this.typeOfBankCard = typeOfBankCard;
        }

        public String getDormitoryPeopleNum() {
            return dormitoryPeopleNum;
        }

        public void setDormitoryPeopleNum(String dormitoryPeopleNum) {
            this.dormitoryPeopleNum = dormitoryPeopleNum;
        }

        public String getStay() {
            return stay;
        }

        public void setStay(String stay) {
            this.stay = stay;
        }

        public String getWorkForm() {
            return workForm;
        }

        public void setWorkForm(String workForm) {
            this.workForm = workForm;
        }

        public String getProjectAddress() {
            return projectAddress;
        }

        public void setProjectAddress(String projectAddress) {
            this.projectAddress = projectAddress;
        }

        /**
         * Returns 0 when unset; nothing bounds it against needPeopleNumber.
         */
        public int getFinsh_people_number() {
            return finsh_people_number;
        }

        public void setFinsh_people_number(int finsh_people_number) {
            this.finsh_people_number = finsh_people_number;
        }

        public String getIfCardForEatting() {
            return ifCardForEatting;
        }

        public void setIfCardForEatting(String ifCardForEatting) {
            this.ifCardForEatting = ifCardForEatting;
        }

        public String getMinEmploymentAge() {
            return minEmploymentAge;
        }

        public void setMinEmploymentAge(String minEmploymentAge) {
            this.minEmploymentAge = minEmploymentAge;
        }

        public String getMaxEmploymentAge() {
            return maxEmploymentAge;
        }

        public void setMaxEmploymentAge(String maxEmploymentAge) {
            this.maxEmploymentAge = maxEmploymentAge;
        }

        public String getNatureEnterprise() {
            return natureEnterprise;
        }

        public void setNatureEnterprise(String natureEnterprise) {
            this.natureEnterprise = natureEnterprise;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        /**
         * natureEnterprise and tips are declared after their accessors, at the end of ResultBean;
         * both read null until set.
         */
        private String natureEnterprise;
        private String tips;
    }

}

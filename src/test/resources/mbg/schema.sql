CREATE TABLE IF NOT EXISTS user_info (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    user_name VARCHAR(64),
    mobile VARCHAR(20),
    is_del INTEGER,
    create_time BIGINT,
    update_time BIGINT
);
